package unnamed;

/** The result a ResultListener receives. */
public class ResultData {
}
