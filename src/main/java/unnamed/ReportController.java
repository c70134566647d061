package unnamed;

/** The crash reporter's core; DispatchTask2 names it CoreController. */
public class ReportController {
    public final MetadataStore metadata;

    public ReportController(MetadataStore metadata) {
        this.metadata = metadata;
    }
}
