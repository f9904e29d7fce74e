package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
