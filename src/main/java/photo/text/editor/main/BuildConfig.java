package photo.text.editor.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
