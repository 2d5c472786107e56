// Stand-in for androidx.emoji's EmojiCompat (not served): the process-wide emoji set-up; emoji are drawn by the system font.
package androidx.emoji.text;

public class EmojiCompat {
    public static final int LOAD_STATE_LOADING = 0, LOAD_STATE_SUCCEEDED = 1;
    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) instance = new EmojiCompat(config);
            }
        }
        return instance;
    }

    public static EmojiCompat get() {
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        return instance;
    }

    /**
     * Loading always counts as done and process returns text unchanged, whereas androidx
     * EmojiCompat loads its font asynchronously and adds EmojiSpans.
     */
    public int getLoadState() {
        return LOAD_STATE_SUCCEEDED;
    }

    public CharSequence process(CharSequence text) {
        return text;
    }

    public Config getConfig() {
        return config;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
