/*
 * Holds one table's settings: a name, a numeric code, a file name, an oberhoehe flag and a zbgrad
 * factor that defaults to 1.0. clone copies all five fields into a new instance.
 */
package dorsavan.durchforstung;

public class Tafel {
    String name = "";
    int code = 0;
    String filename = "";
    Boolean oberhoehe = true;
    double zbgrad = 1.0d;
    public Tafel(){}
    public Tafel(String name, int code, String filename, Boolean oberhoehe, double zbgrad ) {
        this.name = name;
        this.code = code;
        this.filename = filename;
        this.oberhoehe = oberhoehe;
        this.zbgrad = zbgrad;
    }
    @Override
    public Tafel clone(){
        Tafel tafel = new Tafel();
        tafel.name = this.name;
        tafel.code = this.code;
        tafel.filename = this.filename;
        tafel.oberhoehe = this.oberhoehe;
        tafel.zbgrad = this.zbgrad;
        return tafel;
    }
}
