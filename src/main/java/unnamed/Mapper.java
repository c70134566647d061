/*
 * Mapping interface that adds a single object-to-object map method.
 */
package unnamed;

public interface Mapper extends MapperBase {
   Object map(Object value);
}
