package solmetix.flUtil.base;

/**
 * This interface is implemented by all base classes.
 */

public interface Baseable
{
  /**
   * Writes under the given prefix, which Base builds as base prefix, "." and index.
   */
  public void writeToProperties(String propertiesBase);

  /**
   * Used as the key in Base, so names must differ within one base.
   */
  public String getName();

}
