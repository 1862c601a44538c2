// Stand-in for a lifecycle owner: the thing whose stages observers are told of.
package lifecycle;

public interface StageOwner {
}
