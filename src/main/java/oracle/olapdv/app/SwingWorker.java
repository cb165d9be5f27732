package oracle.olapdv.app;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread, then finished() on the event dispatch thread.
 * getValue() is null until construct() has returned.
 */
public abstract class SwingWorker
{
  private Object m_value;
  private final Thread m_thread;

  public SwingWorker()
  {
    final Runnable doFinished = new Runnable()
    {
      public void run()
      {
        finished();
      }
    };

    // The thread is only built here; start() runs it, so construct() never begins before a
    // subclass constructor has finished.
    m_thread = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          // If construct() throws, setValue is skipped and getValue() stays null inside
          // finished().
          setValue(construct());
        }
        finally
        {
          // finished() runs even when construct() throws, so a modal dialog waiting on it closes.
          SwingUtilities.invokeLater(doFinished);
        }
      }
    });
  }

  /**
   * Computes the value; runs on the worker thread.
   */
  public abstract Object construct();

  /**
   * Called on the event dispatch thread after construct() has returned.
   */
  public void finished()
  {
  }

  public void start()
  {
    m_thread.start();
  }

  /**
   * Synchronized with setValue so the event dispatch thread sees the value the worker thread
   * stored.
   */
  protected synchronized Object getValue()
  {
    return m_value;
  }

  private synchronized void setValue(Object value)
  {
    m_value = value;
  }
}
