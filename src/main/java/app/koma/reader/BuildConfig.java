package app.koma.reader;

public final class BuildConfig {}
