// Stand-in for a range-bar widget library's listener (the library is not used here): a marker the merged classes implement.
package rangebar;

public interface RangeChangeListener {
}
