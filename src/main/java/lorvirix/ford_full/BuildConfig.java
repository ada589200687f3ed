package lorvirix.ford_full;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
