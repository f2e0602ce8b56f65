/*
 * Builds whole-degree cosine and sine tables indexed 0 to 360 and scaled so 100 means 1.0, plus
 * integer angle helpers. initTables must run first: it sets anchors near every 22.5 degrees and
 * fills the gaps with interpolate. The crossing searches scan 0..180 to turn a cosine back into an
 * angle, using a sine sign to pick i or 360 - i.
 */
package pool;

import java.io.DataInputStream;
import java.io.InputStream;

public class TrigTable {
    int[] cosTable;
    int[] sinTable;
    String variantCode;
    boolean precomputed;
    InputStream data;
    DataInputStream reader;
    int bankId;
    Class codeDir;
    char charBuff;

    public void reset()
    {
        
    }

    public TrigTable() {
        this.cosTable = new int[361];
        this.sinTable = new int[361];
        this.variantCode = "";
        this.precomputed = true;
        this.data = null;
        this.reader = null;
        this.bankId = 0;
        this.codeDir = this.getClass();
    }

    /**
     * No wrapping: angle must lie in 0..360, or the array access throws. Returns 0 until
     * initTables has run.
     */
    public int cos(int angle) {
        return this.cosTable[angle];
    }

    public int sin(int angle) {
        return this.sinTable[angle];
    }

    public void initTables(){
        this.cosTable[0] = 100;
        this.cosTable[22] = 92;
        this.cosTable[45] = 70;
        this.cosTable[68] = 37;
        this.cosTable[90] = 0;
        this.cosTable[112] = -37;
        this.cosTable[135] = -70;
        this.cosTable[158] = -92;
        this.cosTable[180] = -100;
        this.cosTable[202] = -92;
        this.cosTable[225] = -70;
        this.cosTable[248] = -37;
        this.cosTable[270] = 0;
        this.cosTable[292] = 37;
        this.cosTable[315] = 70;
        this.cosTable[338] = 92;
        this.cosTable[360] = 100;
        this.sinTable[0] = 0;
        this.sinTable[22] = 37;
        this.sinTable[45] = 70;
        this.sinTable[68] = 92;
        this.sinTable[90] = 100;
        this.sinTable[112] = 92;
        this.sinTable[135] = 70;
        this.sinTable[158] = 37;
        this.sinTable[180] = 0;
        this.sinTable[202] = -37;
        this.sinTable[225] = -70;
        this.sinTable[248] = -92;
        this.sinTable[270] = -100;
        this.sinTable[292] = -92;
        this.sinTable[315] = -70;
        this.sinTable[338] = -37;
        this.sinTable[360] = 0;
        // Both endpoints of each segment must be set first, because interpolate reads them back
        // through cos and sin.
        interpolate(0,22);
        interpolate(22,45);
        interpolate(45,68);
        interpolate(68,90);
        interpolate(90,112);
        interpolate(112,135);
        interpolate(135,158);
        interpolate(158,180);
        interpolate(180, 202);
        interpolate(202,225);
        interpolate(225,248);
        interpolate(248,270);
        interpolate(270,292);
        interpolate(292,315);
        interpolate(315,338);
        interpolate(338,360);
    }
    public void interpolate(int l, int r){
        int i=0;
        int cosl = this.cos(l);
        int cosr = this.cos(r);
        int sinl = this.sin(l);
        int sinr = this.sin(r);
        int span = r-l;
        for (i=l+1; i<r; i=i+1){
            // Integer division truncates toward zero. For interpolate(0,22) at i = 11, cos is 100
            // + (-88)/22 = 96 and sin is 407/22 = 18.
            this.cosTable[i] = cosl + (cosr-cosl)*(i-l)/span;
            this.sinTable[i] = sinl + (sinr-sinl)*(i-l)/span;
            }
    }
    public long mod(long val, long m) {
     // Java's remainder keeps the sign of val, so a negative remainder is shifted up by m:
     // mod(-30, 360) gives -30, then 330.
     long valmod = val - val / m * m;
     long res = valmod;
     if (valmod<0) res = valmod + m;
     return res;
    }


    public int subtract(int a, int b) {
        return a-b;
    }


    /**
     * Shorter arc between angles in 0..359. For a = 350, b = 10 the difference is 340, not under
     * 180, so the result is 360 - 350 + 10 = 20.
     */
    public int angleDistance(int a, int b){
        if (a>=b)
        {
            if (a-b<180) return a-b;
            else
            return 360 - a + b;
        }
        else
        {
            if (b - a<180) return b-a;
            else
            return 360 - b + a;
        }
    }
    public int abs(int a){
        if (a>=0) return a;
        else return -a;
    }
    /**
     * Equals (2a + 180 - b) mod 360, the mirror of b across the line at a + 90. For a = 0, b = 30
     * the steps give 180, 150, 150.
     */
    public int reflect(int a, int b){
        int scal = (int) this.mod(a+180,360);
        scal = (int) this.mod(scal - b, 360);
        return (int) this.mod(a + scal, 360);
    }


    public int findCrossing(int cosine, int lookfor){
        // A cosine above 100 or below -100 never flips, so the result is -1. For cosine 70 and
        // lookfor -5, the flip is at i = 45, where sin is positive, so the result is 315.
        int baseSign = this.sign(cosine-this.cos(0));
        int i=0;
        int curSign = 0;
        // first index where the sign of cosine - cos(i) flips; the sine sign picks the half-circle
        for(i=0; i<=180; i=i+1){
            curSign = this.sign(cosine-this.cos(i));
            if (curSign!=baseSign)
            {
                if (this.sign(lookfor) == this.sign(this.sin(i)))
                return i;
                else return (int) this.mod(-i,360);
            }
            }
        return -1;
    }

    public int findSinCrossing(int cosine, int lookfor){
        boolean baseSignB, curSignB, lookForB = false;
        lookForB = lookfor>0;
        // The base test is strict but the scan uses >=, so a cosine of exactly cos(0) flips at i =
        // 0 and returns 0.
        baseSignB = (cosine - this.cos(0) > 0);
        int i=0;
        // first index where cosine - cos(i) changes sign; the sine sign picks the half-circle
        for(i=0; i<=180; i=i+1){
            curSignB = (cosine - this.cos(i) >= 0);
            if (curSignB!=baseSignB)
            {
                if (lookForB == (this.sin(i)>=0))
                return i;
                else return (int) this.mod(360-i,360);
            }
            }
        return -1;
    }

    public int findCosCrossing(int cosine, int lookfor){
        boolean baseSignB, curSignB, lookForB = false;
        // Here a zero lookfor counts as non-negative. For cosine 0 and lookfor -1, the flip is at
        // i = 90, where sin is 100, so the result is 270.
        lookForB = lookfor>=0;
        baseSignB = (cosine - this.cosTable[0] >= 0);
        int i=0;
        // first index where cosine - cos(i) changes sign; the sine sign picks the half-circle
        for(i=0; i<=180; i=i+1){
            curSignB = (cosine - this.cosTable[i] >= 0);
            if (curSignB!=baseSignB)
            {
                if (lookForB == (this.sinTable[i]>=0))
                return i;
                else return (int) this.mod(360-i,360);
            }
            }
        return -1;
    }

    public int sign(int val){
        if (val > 0) return 1;
        else
        if (val < 0) return -1;
        else return 0;
    }
    
    /**
     * Negatives give 0 and inputs 0 to 2 give 1. Otherwise x = 10 iterates on 9 with estimates 9,
     * 5, 3, 3 and returns 3.
     */
    public static int isqrt(long x) {
  if (x < 0) return 0;
  if (x < 3) return 1;

  long xn=x - 1;
  long xn1=xn;
  long prev=0;

  // Newton iteration on x - 1, rounding up, until the estimate stops changing
  while (xn1!=prev){

   prev=xn1;
   xn1= (prev + xn/prev + 1) / 2;

  }

  return (int) xn1;
}
}
