/*
 * Callback through which long-running work reports progress increments.
 */
package pl.telderix.truefootball3.activities;

public interface ProgressTask 
{
	public void doProgress(int i);
}
