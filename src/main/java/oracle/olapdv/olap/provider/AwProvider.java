package oracle.olapdv.olap.provider;

import java.util.ArrayList;

import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.provider.reader.AwReader;

/**
 * Builds an AWDO for one analytic workspace and keeps the last one built, which getTopLevelObject
 * returns.
 */
public class AwProvider
{
  public AWDO getOLAPObjectModel(String sAwOwner, String sAwName)
  {
    AwReader awReader = new AwReader();
    ArrayList      dimDOs   = null;

    // A null owner means the current database user; the owner is upper-cased before it is stored
    // in the AWDO.
    if (sAwOwner == null)
    {
      sAwOwner = awReader.getCurrentUserNameFromDual();
    }

    m_awDO = new AWDO(sAwOwner.toUpperCase(), sAwName);

    // Get all dimension names and fully qualified types

    dimDOs = awReader.getDimensionDOs(sAwOwner, sAwName);

    // Set AW children
    m_awDO.setDimensions(dimDOs);

    // Get hierarchies, levels, attributes and XML documents for all dimensions
    DimensionProvider dimPro = new DimensionProvider(m_awDO);
    // Dimensions must be set on the AWDO first, because the provider reads them back from it.
    dimPro.populateDimensionInformation();

    return m_awDO;
  }

  public AWDO getTopLevelObject()
  {
    return m_awDO;
  }

  private AWDO m_awDO = null;
}
