/*
 * Gives JavaScript channels the registrar this object was built with.
 */
package unnamed;

/** The JavaScript-channel pigeon API: its registrar. */
public class JsChannelApi {
    public final ApiRegistrar registrar;

    public JsChannelApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
