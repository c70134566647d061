/*
 * Parameter holder whose constructor starts with params set to null.
 */
package unnamed;

public class ParamsHolder extends ParamsBase {
   public ParamsHolder(){
      params = null;
   }
}
