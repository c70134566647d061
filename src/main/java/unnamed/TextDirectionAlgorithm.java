package unnamed;

/** A text-direction algorithm (first strong character, any RTL...). */
public interface TextDirectionAlgorithm {
}
