// Stand-in for AndroidX lifecycle's ViewModelProvider.Factory.
package unnamed;

public interface ViewModelFactory {
    Object create(Class<?> modelClass, CreationExtras extras);
}
