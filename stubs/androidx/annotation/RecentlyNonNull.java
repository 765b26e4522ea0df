package androidx.annotation;

/**
 * Stand-in for the SDK's annotation of the same name (in android.jar, served by no registry):
 * marks a value as never null, with no effect at run time.
 */
public @interface RecentlyNonNull {
}
