package oracle.olapdv.app;

/**
 * Interface for getting/setting status of validation interruption.
 */
public interface ValidateInterruptObserver
{
  public void clearInterrupted();
  
  public boolean getInterruptedStatus();
  
  public void setInterrupted();
}
