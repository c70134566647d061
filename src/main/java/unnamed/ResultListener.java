/*
 * Callback interface with one method that receives a ResultData result.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultData result);
}
