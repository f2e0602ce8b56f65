/*
 * Keeps total, best and current counts; the constructor and reset zero only current.
 */
package pool;

public class Score {
int total;
int best;
int current;

public void reset() {
current = 0;
}


    public Score()
    {
    	current = 0;
    	
    }
}
