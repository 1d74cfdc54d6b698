package net.zenvevik.android.application;

/**
 * Application base of apps built on the MR activity bases: MRActivityBase is typed by it and
 * returns it from getMRApplication. Startup is BaseApplication's (activity annotations cached,
 * uncaught exception helper installed).
 */
public class MRApplicationBase extends BaseApplication {
}
