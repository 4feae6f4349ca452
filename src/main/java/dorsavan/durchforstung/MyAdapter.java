/*
 * Shows each Values row as a horizontal strip of TextViews, one per column, sized as fractions of
 * the screen's full width in pixels. The constructor reads that width once and parses the
 * fractions from a comma-separated string. getView inflates a new row layout on every call, fills
 * column i with entry i+1 and may tint cells by entry 6. The shared tvs array is overwritten for
 * each row.
 */
package dorsavan.durchforstung;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Values> arrayList;
    private double[] width;
    private TextView text1, text2, text3;
    private View view;
    private LinearLayout ll;
    public TextView[] tvs = new TextView[25];
    private int pixel;
    private boolean farbe;

    public MyAdapter(Context context, ArrayList<Values> arrayList, String width) {
        this.context = context;
        this.arrayList = arrayList;
        this.farbe = false;
        // Tinting is on only if the first row has at least seven entries and entry 6 reads "Pfgr".
        // An empty list makes get(0) throw.
        if (arrayList.get(0).listWerte.size()>=7) {
            if (arrayList.get(0).listWerte.get(6).equals("Pfgr")) {
                farbe = true;
            }
        }
        // This is -1 when no display is found, which makes every column width negative.
        this.pixel = getWidth(context);
        // For example, "0.2,0.3,0.5" gives three columns.
        this.width = getspwidth(width);

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        convertView = layoutInflater.inflate(R.layout.list_adapter_view2, parent, false);

        ll =convertView.findViewById(R.id.layoutX);
        Values values = arrayList.get(position);
        // The column count comes from width.length. More than 25 columns overflow tvs, and each
        // row needs at least width.length+1 entries.
        for (int i = 0; i < width.length; i++) {

             tvs[i] = new TextView(context);


            // For example, a pixel value of 1080 and a fraction of 0.25 give 270 px.
            tvs[i].setWidth((int) Math.round(pixel * width[i]));

            tvs[i].setHeight(60);
            // Entry 0 of each row is skipped, because column i shows entry i+1.
            tvs[i].setText(values.listWerte.get(i+1));

            if (farbe) {
                // Pfgr ist grösser 1 oder kleiner 0,75
                double d = 0.95;
                try {
                    d = Double.parseDouble(values.listWerte.get(6));
                } catch (Exception e) {
                }
                // Values above 1 get a reddish background, values between 0 and 0.75 get a blue
                // one, and zero or negative values stay plain.
                if (d>1) tvs[i].setBackgroundColor(Color.parseColor("#FFFFCDD2"));

                if (d<0.75 && d>0) tvs[i].setBackgroundColor(Color.parseColor("#FF89E3FA"));
            }

            // zuletzt anzeigen
            ll.addView(tvs[i]);
        }

        return convertView;
    }

    @SuppressLint("NewApi")
    public static int getWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // API 30 and above take the display from the context; older levels ask the WindowManager.
        Display display = Build.VERSION.SDK_INT >= 30 ? context.getDisplay()
                : ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            display.getRealMetrics(dm);
            return dm.widthPixels;
        }
        return -1;
    }

    public double[] getspwidth(String width) {
        // Any part that is not a number makes parseDouble throw a NumberFormatException.
        String[] sp = width.split(",");
        double[] ix = new double[sp.length];
        for (int i =0; i<sp.length; i++) {
            ix[i] = Double.parseDouble(sp[i]);
        }
        return ix;
    }

}
