package pool;

public class Point3 {
    int xCoord;
    int yCoord;
    int zCoord;

    public void reset()
    {
        
    }
}
