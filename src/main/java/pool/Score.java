package pool;

public class Score {
int total;
int best;
int current;

public void reset() {

}


    public Score()
    {
    	current = 0;
    	
    }
}
