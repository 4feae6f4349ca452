/*
 * Wraps one row of string cells and keeps the given list by reference.
 */
package dorsavan.durchforstung;

import java.util.ArrayList;

public class Values {

    public ArrayList<String> listWerte;

    public Values(ArrayList<String> listWerte) {
        this.listWerte = listWerte;
    }

    public ArrayList<String> getListWerte() {
        return listWerte;
    }
}
