// Stand-in for AndroidX lifecycle's CreationExtras (here always empty).
package unnamed;

public class CreationExtras {
}
