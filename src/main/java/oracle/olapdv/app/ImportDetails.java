/*
 * Plain holder for the three values an import needs: owner, analytic workspace name and model
 * name. ImportModelPanel fills all three through the setters on a successful OK. The no-argument
 * constructor leaves every field null, and the setters store their input unchecked.
 */
package oracle.olapdv.app;

public class ImportDetails {
  public ImportDetails() {
  }

  public ImportDetails(String owner,
                       String awName,
                       String modelName) {
    m_owner = owner;
    m_awName = awName;
    m_modelName = modelName;
  }

  public void setOwner(String owner) {
    m_owner = owner;
  }

  public String getOwner() {
    return m_owner;
  }

  public void setAWName(String awName) {
    m_awName = awName;
  }

  public String getAWName() {
    return m_awName;
  }

  public void setModelName(String modelName) {
    m_modelName = modelName;
  }

  public String getModelName() {
    return m_modelName;
  }

  private String m_owner;
  private String m_awName;
  private String m_modelName;
}
