package butterknife.internal;

/** ButterKnife's click debounce flag is static and is switched back on only by a posted Runnable; tests reset it. */
public final class DebounceReset {
    private DebounceReset() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
