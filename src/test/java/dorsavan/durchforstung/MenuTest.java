/*
 * Picks option menu items in a started MainActivity and checks which activity each one opens.
 * Three items open DispTab on reference tables, checked by header, sample rows and row count. The
 * help item opens WebviewActivity, whose WebViewClient keeps asset links in the WebView and hands
 * other links to an ACTION_VIEW intent.
 */
package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MenuTest extends AppTest {

    static <T extends android.app.Activity> T tippe(int menuId, Class<T> klasse) {
        MainActivity a = starte();
        // Runs the tasks queued during startup before the menu item is clicked.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        shadowOf(a).clickMenuItem(menuId);
        return folge(a, klasse);
    }

    @Test
    public void baumartenGruppenUndRFaktorenZeigenIhreTabelle() {
        List<List<String>> baumarten = zeilen(tippe(R.id.action_baumarten, DispTab.class), R.id.listviewtab);
        assertEquals(Arrays.asList("code", "name", "Kurz", "Tafel", "Hoehe", "Rf", "ZBgrad"), baumarten.get(0));
        assertEquals(Arrays.asList("211", "Buche", "Bu", "Buche", "O", "1", "0.9"), baumarten.get(2));
        // Header plus four species rows; likewise 27 reduction-factor rows are the header plus 26.
        assertEquals(5, baumarten.size());
        List<List<String>> gruppen = zeilen(tippe(R.id.action_gruppen, DispTab.class), R.id.listviewtab);
        assertEquals(Arrays.asList("Schicht", "3", "Verjüngung"), gruppen.get(4));
        List<List<String>> faktoren = zeilen(tippe(R.id.action_rfaktoren, DispTab.class), R.id.listviewtab);
        assertEquals(Arrays.asList("Nr", "Bgrad", "Rf"), faktoren.get(0));
        assertEquals(27, faktoren.size());
    }

    @Test
    public void hilfeZeigtDieHilfeseiteUndLinksNachIhremSchema() throws Exception {
        WebviewActivity w = tippe(R.id.action_hilfe, WebviewActivity.class);
        WebView web = w.findViewById(R.id.webview1);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        // open throws if index.html is missing from the assets.
        w.getAssets().open("index.html").close();

        // An asset link must load in the same WebView and start no activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, anfrage("file:///android_asset/index.html#menu"));
        assertEquals("file:///android_asset/index.html#menu", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(w).getNextStartedActivity());

        // An external link must start an ACTION_VIEW intent for that URL, while the WebView keeps
        // the last asset URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, anfrage("https://example.org/"));
        Intent extern = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, extern.getAction());
        assertEquals("https://example.org/", extern.getDataString());
        assertEquals("file:///android_asset/index.html#menu", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Minimal request carrying only the URL; the remaining getters return fixed values.
     */
    static WebResourceRequest anfrage(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
