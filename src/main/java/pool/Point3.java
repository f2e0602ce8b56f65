/*
 * Three integer coordinates that reset sets back to zero.
 */
package pool;

public class Point3 {
    int xCoord;
    int yCoord;
    int zCoord;

    public void reset()
    {
        xCoord = 0;
        yCoord = 0;
        zCoord = 0;
    }
}
