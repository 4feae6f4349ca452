/*
 * Converts between ekl and absha for a code sp through the line absha = a * ekl + b, with a and b
 * picked per code by setParameter. getAbsHAge100 applies the line and getEkl inverts it; each
 * calls setParameter first.
 */
package dorsavan.durchforstung;

public class EklToAbsHAlter100 {
    double a=-9;
    double b=0;

    /**
     * Codes below 113 share one pair of values. An unknown code leaves a = 0 and b = -90, so
     * getAbsHAge100 returns -90 for any ekl.
     */
    private void setParameter(int sp) {
        a=0;
        b=-90;
        if (sp< 113) {
            a=-3.27;
            b=30.4;
        }
        if (sp== 113) {
            a=-3.3;
            b=35.6;
        }
        if (sp== 211) {
            a=-3.9;
            b=36.35;
        }
        if (sp== 511) {
            a=-3.85;
            b=38.89;
        }
        if (sp== 611) {
            a=-5.0;
            b=50.0;
        }
        if (sp== 711) {
            a=-3.9;
            b=32.96;
        }
        if (sp== 811) {
            a=-4.4;
            b=39.2;
        }
        if (sp== 321) {
            a=-5.05;
            b=39.13;
        }
        if (sp== 342) {
            a=-4;
            b=38;
        }
    }

    /**
     * For example sp 211 and ekl 2 give -3.9 * 2 + 36.35 = 28.55.
     */
    public double getAbsHAge100(int sp,double ekl ){
        setParameter(sp);
        return a * ekl + b;
    }

    public double getEkl(int sp,double absha ){
        double i = - 9;
        setParameter(sp);
        // An unknown code leaves a = 0 and gives -9.
        if(a!= 0) {
            // For example sp 611 and absha 40 give (40 - 50) / -5 = 2.
            i = (absha - b)/a;
        }
       return i;
    }


}
