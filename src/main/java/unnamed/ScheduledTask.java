package unnamed;

/** A connector timer task; kind 3 asks the balancer again after a 5xx answer. */
public final class ScheduledTask implements Runnable {
    public final ServerContext context;
    public final int attempt;
    public final int kind;

    public ScheduledTask(ServerContext context, int attempt, int kind) {
        this.context = context;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public void run() {
        ServerConnection connection = (ServerConnection) context.service;
        connection.retrying = false;
        connection.requestServers(attempt + 1);
    }
}
