// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package priority;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
