package oracle.olapdv.app;

/**
 * Report ids passed from TreeSelection to setActiveReport. Report ids start at 1;
 * activeReport 0 means no report is chosen yet.
 */
public final class ValidateConstants
{
  /**
   * Ids run 1 to 9 without gaps. Reports 4 to 9 are the ones with fix SQL, and a new report takes
   * the next free number.
   */
  public static final int VALIDATE_DRILL_FOR_DISTINCT_MEMBERS = 1;
  public static final int VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS = 2;
  public static final int VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS = 3;
  public static final int VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS = 4;
  public static final int VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS = 5;
  public static final int VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION = 6;
  public static final int VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS = 7;
  public static final int VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS = 8;
  public static final int VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS = 9;

  /**
   * Holds constants only and cannot be instantiated.
   */
  private ValidateConstants()
  {
  }
}
