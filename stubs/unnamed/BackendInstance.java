// Stand-in for the data-transport library's upload backend, made by a backend factory.
package unnamed;

public class BackendInstance {
    public final BackendCreationContext context;

    public BackendInstance(BackendCreationContext context) {
        this.context = context;
    }
}
