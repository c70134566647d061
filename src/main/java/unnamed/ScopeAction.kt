package unnamed

// Runs the given task on the main thread target.
val scopeAction: suspend (ScopedTask) -> Any? = { task ->
    TaskTargets.runOn(task, ThreadTarget.Main)
}
