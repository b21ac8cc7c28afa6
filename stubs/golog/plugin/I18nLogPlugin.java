// Stand-in for golog's plug-in that gives the locale of operation logs.
package golog.plugin;

import java.util.Locale;

public class I18nLogPlugin {

    public Locale sessionLocale() {
        return Locale.getDefault();
    }
}
