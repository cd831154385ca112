package net.evravia.cjlu.cp;

public final class BuildConfig {
}
