/*
 * Compares versions field by field, major first, so 1.10.0 is greater than 1.9.5, because minor 10
 * beats 9 as a number, not as text.
 */
package ly.img.android.pesdk.backend.model.config;

import androidx.annotation.NonNull;

/**
 * A semantic version (major.minor.patch).
 */
public final class SemVersion implements Comparable<SemVersion> {
    public final int major;
    public final int minor;
    public final int patch;

    public SemVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int compareTo(@NonNull SemVersion other) {
        if (major != other.major) return Integer.compare(major, other.major);
        if (minor != other.minor) return Integer.compare(minor, other.minor);
        return Integer.compare(patch, other.patch);
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows compareTo, so equal versions have equal fields and therefore equal hash
        // codes.
        return o instanceof SemVersion && compareTo((SemVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return (major * 31 + minor) * 31 + patch;
    }

    @NonNull
    @Override
    public String toString() {
        // This form, for example 2.1.0, is what AbstractAsset.getId appends after the at sign.
        return major + "." + minor + "." + patch;
    }
}
