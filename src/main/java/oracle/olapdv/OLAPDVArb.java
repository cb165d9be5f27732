/*
 * Gives the rest of the program one static entry point for looking up localized text, images,
 * icons and integers by string key, all backed by a single resource bundle. The class holds one
 * private instance, built when the class is first initialized, which binds a fixed bundle base
 * name to this class's own class loader. Each public static method hands its key to one matching
 * inherited lookup on that shared instance and returns the result unchanged. Callers pass one of
 * the public key constants declared here, so no setup or call order is needed before a lookup.
 */
package oracle.olapdv;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * Extends the shared messages base so the actual bundle loading and key resolution live in the
 * superclass, while this class adds only the key names, the bundle name and static forwarding
 * methods. No instance can be made outside the class, so every lookup goes through the single
 * INSTANCE below.
 */
public class OLAPDVArb extends MessagesBase
{
  /**
   * Each public constant's value is the same text as its own identifier, and that text is the key
   * looked up in the bundle. Keep that match when adding a key, because callers pass the constant
   * and the bundle must hold an entry with exactly that spelling. These are compile-time
   * constants, so Java copies their values into the classes that use them, and a changed value
   * only takes effect in a caller after that caller is recompiled.
   */
  public static final String DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_HEADER = "DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_HEADER";
  public static final String DETAILS_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_AT_LEVEL = "DETAILS_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_AT_LEVEL";
  public static final String RUNNING_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_REPORT = "RUNNING_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_REPORT";
  public static final String DISTINCT_DESCRIPTION_REPORT = "DISTINCT_DESCRIPTION_REPORT";
  public static final String DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT = "DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT";
  /**
   * Keys ending in _BUTTON, _LABEL, _MENU_ITEM or _HEADER are still plain string keys to this
   * class. Nothing here treats one suffix differently from another, and all of them resolve
   * through the same lookup methods below.
   */
  public static final String ACTION_BUTTON = "ACTION_BUTTON";
  public static final String HIERARCHY_ALREADY_EXISTS_IN_DIMENSION = "HIERARCHY_ALREADY_EXISTS_IN_DIMENSION";
  public static final String SET_MEMBER_TO_MOST_COMMON_MEMBER = "SET_MEMBER_TO_MOST_COMMON_MEMBER";
  public static final String FINISHED = "FINISHED";
  public static final String DETAILS_FOR_MEMBERS_WITH_MULTIPLE_PARENTS_AT_LEVEL = "DETAILS_FOR_MEMBERS_WITH_MULTIPLE_PARENTS_AT_LEVEL";
  public static final String OK_BUTTON = "OK_BUTTON";
  public static final String ABOUT_DATA_VALIDATION = "ABOUT_DATA_VALIDATION";
  public static final String RUNNING_ROWS_WITH_NULL_MEMBERS_REPORT = "RUNNING_ROWS_WITH_NULL_MEMBERS_REPORT";
  public static final String MODEL_DETAIL_FOR = "MODEL_DETAIL_FOR";
  public static final String RUNNING_MEMBERS_WITH_MULTIPLE_DESCRIPTIONS_REPORT = "RUNNING_MEMBERS_WITH_MULTIPLE_DESCRIPTIONS_REPORT";
  public static final String USERNAME = "USERNAME";
  public static final String ERROR_INITIALING_DRILL_DIALOG_MSG = "ERROR_INITIALING_DRILL_DIALOG_MSG";
  public static final String CONCATENATE_DESCRIPTION_WITH_MEMBER = "CONCATENATE_DESCRIPTION_WITH_MEMBER";
  public static final String DO_YOU_WANT_TO_LOAD_THE_METADATA_OF_ANALYTIC_WORKSPACE = "DO_YOU_WANT_TO_LOAD_THE_METADATA_OF_ANALYTIC_WORKSPACE";
  public static final String LEVEL_ALREADY_EXISTS_IN_HIERARCHY = "LEVEL_ALREADY_EXISTS_IN_HIERARCHY";
  public static final String CONCATENATE_DESCRIPTION_WITH_PARENT_DESCRIPTION = "CONCATENATE_DESCRIPTION_WITH_PARENT_DESCRIPTION";
  public static final String MAXIMIZE_DLG_MENU_ITEM = "MAXIMIZE_DLG_MENU_ITEM";
  public static final String MEMBERS_MULTIPLE_DESCRIPTION_REPORT = "MEMBERS_MULTIPLE_DESCRIPTION_REPORT";
  public static final String EXPORT_CSV_OVERWRITE_CONFIRM_TITLE = "EXPORT_CSV_OVERWRITE_CONFIRM_TITLE";
  /**
   * The order of these declarations does not matter: each key is looked up by its string value,
   * never by its position. Related keys are spread through the list, such as the _HEADER and
   * _COLUMN_LABEL keys, so search by name rather than by where a key sits.
   */
  public static final String MESSAGE_COLUMN_LABEL = "MESSAGE_COLUMN_LABEL";
  public static final String NO_MORE_OCCURRENCES_FOUND_MSG = "NO_MORE_OCCURRENCES_FOUND_MSG";
  public static final String PARENT_COLUMN_HEADER = "PARENT_COLUMN_HEADER";
  public static final String ALL_DIMENSIONS = "ALL_DIMENSIONS";
  public static final String ENTER_THE_FILE_NAME_FOR_THE_EXPORTED_CSV_FILE = "ENTER_THE_FILE_NAME_FOR_THE_EXPORTED_CSV_FILE";
  public static final String UNSUPPORTED_MAPPING_FOUND_TITLE = "UNSUPPORTED_MAPPING_FOUND_TITLE";
  public static final String HIERARCHY_NAME = "HIERARCHY_NAME";
  public static final String LAUNCHING_OLAP_DATA_VALIDATION_EXTENSION_PERIODS = "LAUNCHING_OLAP_DATA_VALIDATION_EXTENSION_PERIODS";
  public static final String HELP_MENU_TABLE_OF_CONTENTS = "HELP_MENU_TABLE_OF_CONTENTS";
  /**
   * A key declared here but missing from the bundle is not detected when this class compiles. A
   * mismatch only shows up when one of the lookup methods below is called with that key, with
   * whatever result the inherited lookup gives for an unknown key.
   */
  public static final String ADDITIONAL_MESSAGES_NOT_SHOWN = "ADDITIONAL_MESSAGES_NOT_SHOWN";
  public static final String SQL_QUERY_ERROR_ON_RUNNING_DATA_VALIDATION = "SQL_QUERY_ERROR_ON_RUNNING_DATA_VALIDATION";
  public static final String NO_VALIDATE_REPORT_DATA_AVAILABLE = "NO_VALIDATE_REPORT_DATA_AVAILABLE";
  public static final String SQL_INSERT_ERROR_TITLE = "SQL_INSERT_ERROR_TITLE";
  public static final String COMPONENT_WITH_TITLE_BAR_ACTIONS_LABEL = "COMPONENT_WITH_TITLE_BAR_ACTIONS_LABEL";
  /**
   * The keys ending in _SQL_REMARK form one family by name. Here they are ordinary string keys,
   * and any use that places their text inside a query is made by the calling code, not by this
   * class.
   */
  public static final String COUNT_OF_DISTINCT_MEMBERS_SQL_REMARK = "COUNT_OF_DISTINCT_MEMBERS_SQL_REMARK";
  public static final String VIEW_LOG_BUTTON = "VIEW_LOG_BUTTON";
  public static final String HELP_BUTTON = "HELP_BUTTON";
  public static final String DIMENSION_NAME = "DIMENSION_NAME";
  public static final String ENTER_THE_FILE_NAME_FOR_THE_CSV_FILE = "ENTER_THE_FILE_NAME_FOR_THE_CSV_FILE";
  public static final String LAST_TIME_VALIDATION_RUN = "LAST_TIME_VALIDATION_RUN";
  public static final String MODEL_NAME_HEADER = "MODEL_NAME_HEADER";
  public static final String APPLY_BUTTON = "APPLY_BUTTON";
  public static final String PROVIDE_THE_NAME_FOR_THE_NEW_MODEL = "PROVIDE_THE_NAME_FOR_THE_NEW_MODEL";
  public static final String RUNNING_DISTINCT_MEMBERS_REPORT = "RUNNING_DISTINCT_MEMBERS_REPORT";
  public static final String HIERARCHY_NAME_HEADER = "HIERARCHY_NAME_HEADER";
  public static final String OCCURRENCES_COLUMN_HEADER = "OCCURRENCES_COLUMN_HEADER";
  public static final String ROLLBACK_BUTTON = "ROLLBACK_BUTTON";
  public static final String NO_DIMENSIONS_FOUND_TITLE = "NO_DIMENSIONS_FOUND_TITLE";
  public static final String COUNT_OF_DESC_WITH_MULT_MEMBERS_SQL_REMARK = "COUNT_OF_DESC_WITH_MULT_MEMBERS_SQL_REMARK";
  public static final String GO_LABEL = "GO_LABEL";
  public static final String EXPORT_CSV_COMPLETE_TITLE = "EXPORT_CSV_COMPLETE_TITLE";
  public static final String CONNECTION_FAILED_WITH = "CONNECTION_FAILED_WITH";
  public static final String SAVE_VALIDATION_REPORTS_BUTTON = "SAVE_VALIDATION_REPORTS_BUTTON";
  public static final String DISTINCT_DESCRIPTIONS_HEADER = "DISTINCT_DESCRIPTIONS_HEADER";
  public static final String DATA_VALIDATION_READY_TO_GO = "DATA_VALIDATION_READY_TO_GO";
  public static final String RERUN_VALIDATION_LABEL = "RERUN_VALIDATION_LABEL";
  /**
   * The DRILL_QUERY_FOR_ keys form one family by name. This class does not check what text they
   * resolve to and does not join them with any other key.
   */
  public static final String DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS = "DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS";
  public static final String DRILL_TO_DETAILS_BUTTON = "DRILL_TO_DETAILS_BUTTON";
  public static final String FILE_READING_ERROR_TITLE = "FILE_READING_ERROR_TITLE";
  public static final String MODELS_LABEL = "MODELS_LABEL";
  public static final String DEPTH_HEADER = "DEPTH_HEADER";
  public static final String ERROR_INITIALING_DRILL_DIALOG_TITLE = "ERROR_INITIALING_DRILL_DIALOG_TITLE";
  public static final String DELETE_LEVEL_CURRENT = "DELETE_LEVEL_CURRENT";
  public static final String DETAILS_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTIONS_AT_LEVEL = "DETAILS_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTIONS_AT_LEVEL";
  public static final String DRILL_QUERY_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS = "DRILL_QUERY_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS";
  public static final String OVERWRITE_MODEL_TITLE = "OVERWRITE_MODEL_TITLE";
  public static final String EXPORT_TO_WORKSHEET_CONFIRM_TITLE = "EXPORT_TO_WORKSHEET_CONFIRM_TITLE";
  public static final String SAVE_BUTTON = "SAVE_BUTTON";
  public static final String DRILL_QUERY_ERROR_TITLE = "DRILL_QUERY_ERROR_TITLE";
  public static final String DIMENSION_TABLE_NAME = "DIMENSION_TABLE_NAME";
  public static final String COMMIT_BUTTON = "COMMIT_BUTTON";
  public static final String UPDATE_DIMENSION_TABLE = "UPDATE_DIMENSION_TABLE";
  public static final String LOAD_IMPORTED_AW_PROGRESS_MSG = "LOAD_IMPORTED_AW_PROGRESS_MSG";
  public static final String DESCRIPTION_COLUMN_IS_NULL_FOR = "DESCRIPTION_COLUMN_IS_NULL_FOR";
  public static final String NEW_MODEL_AW_MENU_ITEM = "NEW_MODEL_AW_MENU_ITEM";
  public static final String COMPLETE_LOADING_VALIDATION_OBJ_MODEL = "COMPLETE_LOADING_VALIDATION_OBJ_MODEL";
  public static final String SYNCH_MODEL_WITH_AW_PROGRESS_TITLE = "SYNCH_MODEL_WITH_AW_PROGRESS_TITLE";
  public static final String EXPORT_CSV_OVERWRITE_CONFIRM_MSG = "EXPORT_CSV_OVERWRITE_CONFIRM_MSG";
  public static final String COMPLETE_THE_FIELDS_BELOW_TO_EDIT_A_LEVEL = "COMPLETE_THE_FIELDS_BELOW_TO_EDIT_A_LEVEL";
  public static final String IMPORT_MODEL_DLG_TITLE = "IMPORT_MODEL_DLG_TITLE";
  public static final String SYNCHRONIZE_OPERATION_ABORTED_MSG = "SYNCHRONIZE_OPERATION_ABORTED_MSG";
  public static final String LOG_FILE_EXPORT_DETAIL_MSG = "LOG_FILE_EXPORT_DETAIL_MSG";
  public static final String DESCRIPTION_COLUMN_NAME = "DESCRIPTION_COLUMN_NAME";
  public static final String SET_NULL_DESCRIPTIONS_TO_MEMBER = "SET_NULL_DESCRIPTIONS_TO_MEMBER";
  public static final String VALIDATION_REPORT_COLUMN_LABEL = "VALIDATION_REPORT_COLUMN_LABEL";
  public static final String SNOWFLAKE_JOIN_COLUMN_NAME = "SNOWFLAKE_JOIN_COLUMN_NAME";
  public static final String CREATE_MODEL_CSV_PROGRESS_MSG = "CREATE_MODEL_CSV_PROGRESS_MSG";
  public static final String TABLENAME_IS_NULL_FOR = "TABLENAME_IS_NULL_FOR";
  public static final String OWNER_IS_NOT_VALID_SCHEMA_NAME_IN_LEVEL = "OWNER_IS_NOT_VALID_SCHEMA_NAME_IN_LEVEL";
  public static final String ALL_DIMENSIONS_MENU_ITEM = "ALL_DIMENSIONS_MENU_ITEM";
  public static final String TABLE_NAME_HEADER = "TABLE_NAME_HEADER";
  public static final String REVIEW_APPLICATION_LOG_FILE = "REVIEW_APPLICATION_LOG_FILE";
  public static final String DESCRIPTION_COLUMN_IS_NULL_FOR_LEVEL = "DESCRIPTION_COLUMN_IS_NULL_FOR_LEVEL";
  public static final String PERCENT_OCCURRENCES_COLUMN_HEADER = "PERCENT_OCCURRENCES_COLUMN_HEADER";
  public static final String VALIDATION_REPORT_PROGRESS_TITLE = "VALIDATION_REPORT_PROGRESS_TITLE";
  public static final String ALL_MESSAGE_REPORT = "ALL_MESSAGE_REPORT";
  /**
   * The DV_ keys are declared out of numeric order. Across this list they run from DV_0001 to
   * DV_0012 with each number appearing once. As with the other keys, their value equals their
   * name, and the number is only part of the key string.
   */
  public static final String DV_0011 = "DV_0011";
  public static final String DV_0010 = "DV_0010";
  public static final String DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_PARENTS = "DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_PARENTS";
  public static final String RUNNING_NULL_DESCRIPTIONS_REPORT = "RUNNING_NULL_DESCRIPTIONS_REPORT";
  public static final String DV_0012 = "DV_0012";
  public static final String STATUS_HEADER = "STATUS_HEADER";
  public static final String MEMBER_COUNT_REPORT = "MEMBER_COUNT_REPORT";
  public static final String DIMENSION_NOT_VALID_TITLE = "DIMENSION_NOT_VALID_TITLE";
  public static final String PROVIDE_THE_LOGIN_INFORMATION = "PROVIDE_THE_LOGIN_INFORMATION";
  public static final String LONG_DESCRIPTION_ATTRIBUTE_IS = "LONG_DESCRIPTION_ATTRIBUTE_IS";
  public static final String DELETE_LEVEL = "DELETE_LEVEL";
  public static final String IMPORT_CSV_DLG_TITLE = "IMPORT_CSV_DLG_TITLE";
  public static final String EXPORT_TO_WORKSHEET_LOG_MSG = "EXPORT_TO_WORKSHEET_LOG_MSG";
  public static final String UPDATE_PARENT_DESCRIPTION_WITH_MOST_COMMON = "UPDATE_PARENT_DESCRIPTION_WITH_MOST_COMMON";
  public static final String MODEL_DETAILS = "MODEL_DETAILS";
  public static final String EDIT_LEVEL_LEVEL_NAME_COL = "EDIT_LEVEL_LEVEL_NAME_COL";
  public static final String DV_0004 = "DV_0004";
  public static final String SYNCH_MODEL_WITH_AW_MENU_ITEM = "SYNCH_MODEL_WITH_AW_MENU_ITEM";
  public static final String IMPORT_CSV_FORMAT_ERROR_MSG = "IMPORT_CSV_FORMAT_ERROR_MSG";
  public static final String WARNING_TITLE = "WARNING_TITLE";
  public static final String DV_0003 = "DV_0003";
  public static final String DV_0006 = "DV_0006";
  public static final String MESSAGE_HEADER = "MESSAGE_HEADER";
  public static final String DV_0005 = "DV_0005";
  public static final String LOAD_ANALYTIC_WORKSPACE_METADATA = "LOAD_ANALYTIC_WORKSPACE_METADATA";
  public static final String DV_0008 = "DV_0008";
  public static final String LONG_DESCRIPTION_ATTRIBUTE_IS_NOT_FOUND = "LONG_DESCRIPTION_ATTRIBUTE_IS_NOT_FOUND";
  public static final String VIEW_MENU = "VIEW_MENU";
  public static final String DV_0007 = "DV_0007";
  public static final String EXPORT_TO_CLIPBOARD_LOG_MSG = "EXPORT_TO_CLIPBOARD_LOG_MSG";
  public static final String MISSING_REQUIRED_DATABASE_PRIVILEGES = "MISSING_REQUIRED_DATABASE_PRIVILEGES";
  public static final String DV_0009 = "DV_0009";
  public static final String HELP_MENU = "HELP_MENU";
  public static final String RUNNING_MODEL_VALIDATION_TITLE = "RUNNING_MODEL_VALIDATION_TITLE";
  public static final String UPDATING_USER_VALIDATION_TABLE = "UPDATING_USER_VALIDATION_TABLE";
  public static final String OWNER_IS_NULL_FOR = "OWNER_IS_NULL_FOR";
  public static final String MISSING_PRIVILEGES_TITLE = "MISSING_PRIVILEGES_TITLE";
  public static final String DELETE_MODEL_CONFIRM_MSG = "DELETE_MODEL_CONFIRM_MSG";
  public static final String MEMBER_DESCRIPTION_COLUMN_HEADER = "MEMBER_DESCRIPTION_COLUMN_HEADER";
  public static final String DV_0002 = "DV_0002";
  public static final String ROWS_UPDATED_CONFIRMATION_TITLE = "ROWS_UPDATED_CONFIRMATION_TITLE";
  public static final String DV_0001 = "DV_0001";
  public static final String DISABLED_MSG = "DISABLED_MSG";
  public static final String REPORT_LABEL = "REPORT_LABEL";
  public static final String DETAILS_FOR_DUPLICATE_MEMBERS_AT_LEVEL = "DETAILS_FOR_DUPLICATE_MEMBERS_AT_LEVEL";
  public static final String SHOW_DRILL_TO_DETAIL_SQL_LABEL = "SHOW_DRILL_TO_DETAIL_SQL_LABEL";
  public static final String COUNT_OF_DESC_WITH_MULT_PARENT_DESCS_SQL_REMARK = "COUNT_OF_DESC_WITH_MULT_PARENT_DESCS_SQL_REMARK";
  public static final String EXPORT_TO_WORKSHEET_MENU_LABEL = "EXPORT_TO_WORKSHEET_MENU_LABEL";
  public static final String SAVE_PENDING_SQL_CHANGES_TITLE = "SAVE_PENDING_SQL_CHANGES_TITLE";
  public static final String DETAILS_FOR_NULL_MEMBER_ROWS_AT_LEVEL = "DETAILS_FOR_NULL_MEMBER_ROWS_AT_LEVEL";
  public static final String TABLE_NAME_FOR_MAPPING_VALIDATION_ERROR_MSG = "TABLE_NAME_FOR_MAPPING_VALIDATION_ERROR_MSG";
  public static final String LITERAL_MAPPING_UNSUPPORTED_MSG = "LITERAL_MAPPING_UNSUPPORTED_MSG";
  public static final String RUNNING_VALIDATION_REPORT_TITLE = "RUNNING_VALIDATION_REPORT_TITLE";
  public static final String NOT_FOUND_MSG = "NOT_FOUND_MSG";
  public static final String SELECT_A_LEVEL_IN_THE_TABLE_FOR_EDIT = "SELECT_A_LEVEL_IN_THE_TABLE_FOR_EDIT";
  public static final String DRILL_QUERY_FOR_NULL_MEMBER_ROWS = "DRILL_QUERY_FOR_NULL_MEMBER_ROWS";
  public static final String SEVERITY_COLUMN_LABEL = "SEVERITY_COLUMN_LABEL";
  public static final String UNEXPECTED_RESULT_WORKER_RETURNED_OBJECT = "UNEXPECTED_RESULT_WORKER_RETURNED_OBJECT";
  public static final String VIEW_MENU_LOG_ITEM = "VIEW_MENU_LOG_ITEM";
  public static final String ABORT_TITLE = "ABORT_TITLE";
  public static final String DRILL_TO_DETAIL_SQL_FOR_LEVEL = "DRILL_TO_DETAIL_SQL_FOR_LEVEL";
  public static final String OWNER_FOR_MAPPING_VALIDATION_ERROR_MSG = "OWNER_FOR_MAPPING_VALIDATION_ERROR_MSG";
  public static final String SQL_UPDATE_ERROR_MSG = "SQL_UPDATE_ERROR_MSG";
  public static final String DATA_VALIDATION_FOR_AW = "DATA_VALIDATION_FOR_AW";
  public static final String MAXIMIZE_DATA_VALIDATION_DIALOG = "MAXIMIZE_DATA_VALIDATION_DIALOG";
  public static final String LEVEL_MAPPING_VALIDATION_ERROR_MSG = "LEVEL_MAPPING_VALIDATION_ERROR_MSG";
  public static final String EXPORT_TO_WORKSHEET_CONFIRM_MSG = "EXPORT_TO_WORKSHEET_CONFIRM_MSG";
  public static final String SQL_UPDATE_ERROR_TITLE = "SQL_UPDATE_ERROR_TITLE";
  public static final String PARENT_DESCRIPTION_COLUMN_HEADER = "PARENT_DESCRIPTION_COLUMN_HEADER";
  public static final String DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_HEADER = "DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_HEADER";
  public static final String DESCRIPTION_COLUMN_IS_NOT_VALID_IN_TABLE_IN_LEVEL = "DESCRIPTION_COLUMN_IS_NOT_VALID_IN_TABLE_IN_LEVEL";
  public static final String SNOWFLAKE_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG = "SNOWFLAKE_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG";
  public static final String CONSISTENCY_CHECK_ERRORS_FOR_MODEL = "CONSISTENCY_CHECK_ERRORS_FOR_MODEL";
  public static final String MISSING_FIELDS_TITLE = "MISSING_FIELDS_TITLE";
  public static final String QUERY_ERROR = "QUERY_ERROR";
  public static final String CHECK_MODEL_SOURCE_MAPPINGS = "CHECK_MODEL_SOURCE_MAPPINGS";
  public static final String LAUNCHING_OLAP_DATA_VALIDATION_EXTENSION = "LAUNCHING_OLAP_DATA_VALIDATION_EXTENSION";
  public static final String COUNT_OF_MEMBERS_WITH_MULT_PARENTS_SQL_REMARK = "COUNT_OF_MEMBERS_WITH_MULT_PARENTS_SQL_REMARK";
  public static final String EXPORT_MODEL_TO_CSV_MENU_ITEM = "EXPORT_MODEL_TO_CSV_MENU_ITEM";
  public static final String DRILL_QUERY_FOR_NULL_DESCRIPTIONS = "DRILL_QUERY_FOR_NULL_DESCRIPTIONS";
  public static final String SHOW_SQL_BUTTON = "SHOW_SQL_BUTTON";
  public static final String KEYCOLUMN_IS_NULL_FOR = "KEYCOLUMN_IS_NULL_FOR";
  public static final String DETAILS_FOR_MEMBERS_WITH_NULL_DESCRIPTIONS_AT_LEVEL = "DETAILS_FOR_MEMBERS_WITH_NULL_DESCRIPTIONS_AT_LEVEL";
  public static final String ADD_COMMIT_LABEL = "ADD_COMMIT_LABEL";
  public static final String HIERARCHY_ALREADY_EXISTS_TITLE = "HIERARCHY_ALREADY_EXISTS_TITLE";
  public static final String DRILL_QUERY_FOR_MEMBERS = "DRILL_QUERY_FOR_MEMBERS";
  public static final String DELETE_MODEL_CONFIRM_TITLE = "DELETE_MODEL_CONFIRM_TITLE";
  public static final String FIND_LABEL = "FIND_LABEL";
  public static final String OWNER_HEADER = "OWNER_HEADER";
  public static final String CONFIRM_DELETE_TITLE = "CONFIRM_DELETE_TITLE";
  public static final String DESC_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG = "DESC_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG";
  public static final String ERROR_TITLE = "ERROR_TITLE";
  public static final String LEVEL_ALREADY_EXISTS_TITLE = "LEVEL_ALREADY_EXISTS_TITLE";
  public static final String DISTINCT_MEMBERS_HEADER = "DISTINCT_MEMBERS_HEADER";
  public static final String FILE_NAME_LABEL = "FILE_NAME_LABEL";
  public static final String RUNNING_MODEL_VALIDATION_MSG = "RUNNING_MODEL_VALIDATION_MSG";
  public static final String LOADING_OBJECT_MODEL_FROM_VALIDATE_TABLE = "LOADING_OBJECT_MODEL_FROM_VALIDATE_TABLE";
  public static final String DUPLICATE_MODEL_NAME_TITLE = "DUPLICATE_MODEL_NAME_TITLE";
  public static final String TABLE_NAME_IS_NOT_VALID_FOR_OWNER_IN_LEVEL = "TABLE_NAME_IS_NOT_VALID_FOR_OWNER_IN_LEVEL";
  public static final String SET_NULL_MEMBERS_TO_PARENT_MEMBER = "SET_NULL_MEMBERS_TO_PARENT_MEMBER";
  public static final String FILE_MENU = "FILE_MENU";
  public static final String COUNT_OF_DUP_MEMBERS_ACROSS_LEVELS_SQL_REMARK = "COUNT_OF_DUP_MEMBERS_ACROSS_LEVELS_SQL_REMARK";
  public static final String NEVER_VALIDATED = "NEVER_VALIDATED";
  public static final String SUFFIX = "SUFFIX";
  public static final String RUN_REPORT_FOR_MENU_ITEM = "RUN_REPORT_FOR_MENU_ITEM";
  public static final String FILE_MENU_ITEM_CLOSE = "FILE_MENU_ITEM_CLOSE";
  public static final String EXPORT_BUTTON = "EXPORT_BUTTON";
  public static final String RUN_ALL_REPORTS_FOR_MENU_ITEM = "RUN_ALL_REPORTS_FOR_MENU_ITEM";
  public static final String NEW_MODEL_LIKE_MENU_ITEM = "NEW_MODEL_LIKE_MENU_ITEM";
  public static final String METADATA_AND_MAPPING_REPORT = "METADATA_AND_MAPPING_REPORT";
  public static final String RUNNING_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_REPORT = "RUNNING_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_REPORT";
  public static final String DRILL_QUERY_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS = "DRILL_QUERY_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS";
  public static final String REFRESH_TABLE_PROGRESS_MSG = "REFRESH_TABLE_PROGRESS_MSG";
  public static final String REPORT_FILTER = "REPORT_FILTER";
  public static final String THE_DRILL_TO_DETAILS_QUERY_CANNOT_BE_COMPLETED = "THE_DRILL_TO_DETAILS_QUERY_CANNOT_BE_COMPLETED";
  public static final String DETAILS_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_AT_LEVEL = "DETAILS_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_AT_LEVEL";
  public static final String SET_DESCRIPTION_TO_SELECTED_DESCRIPTION = "SET_DESCRIPTION_TO_SELECTED_DESCRIPTION";
  public static final String SQL_ERROR_TITLE = "SQL_ERROR_TITLE";
  public static final String RUNNING_MODEL_VALIDATION_DETAIL_MSG = "RUNNING_MODEL_VALIDATION_DETAIL_MSG";
  public static final String NO_DIMENSIONS_FOUND_MESSAGE = "NO_DIMENSIONS_FOUND_MESSAGE";
  public static final String CONCATENATE_MEMBER_AND_PARENT = "CONCATENATE_MEMBER_AND_PARENT";
  public static final String MODEL_NAME_LABEL = "MODEL_NAME_LABEL";
  public static final String MEMBER_COLUMN_HEADER = "MEMBER_COLUMN_HEADER";
  public static final String COUNT_OF_MEMBERS_WITH_NULL_DESCS_SQL_REMARK = "COUNT_OF_MEMBERS_WITH_NULL_DESCS_SQL_REMARK";
  public static final String NEW_MODEL_MENU_ITEM = "NEW_MODEL_MENU_ITEM";
  public static final String MEMBERS_WITH_MULTIPLE_PARENTS = "MEMBERS_WITH_MULTIPLE_PARENTS";
  public static final String RUNNING_DUPLICATE_MEMBERS_REPORT = "RUNNING_DUPLICATE_MEMBERS_REPORT";
  public static final String REFRESH_BUTTON = "REFRESH_BUTTON";
  public static final String DIMENSION_TABLE_OWNER = "DIMENSION_TABLE_OWNER";
  public static final String COUNT_OF_DISTINCT_DESCRIPTIONS_SQL_REMARK = "COUNT_OF_DISTINCT_DESCRIPTIONS_SQL_REMARK";
  public static final String ADD_NEW_LEVELS_TITLE = "ADD_NEW_LEVELS_TITLE";
  public static final String SET_DESCRIPTION_LABEL = "SET_DESCRIPTION_LABEL";
  public static final String CONNECTION_FAILED_TITLE = "CONNECTION_FAILED_TITLE";
  public static final String LEVEL_HEADER = "LEVEL_HEADER";
  /**
   * The numbered IMPORT_AW_PROGRESS_MSG keys, 1 through 4, are separate bundle entries. This class
   * does not step through them in sequence, so any order in which they are shown is chosen by the
   * caller.
   */
  public static final String IMPORT_AW_PROGRESS_MSG2 = "IMPORT_AW_PROGRESS_MSG2";
  public static final String IMPORT_AW_PROGRESS_MSG3 = "IMPORT_AW_PROGRESS_MSG3";
  public static final String DIMENSION_NAME_HEADER = "DIMENSION_NAME_HEADER";
  public static final String MEMBERS_WITH_MULTIPLE_DESCRIPTIONS = "MEMBERS_WITH_MULTIPLE_DESCRIPTIONS";
  public static final String LAUNCHING_DATA_VALIDATION_PLUG_IN = "LAUNCHING_DATA_VALIDATION_PLUG_IN";
  public static final String IMPORT_AW_PROGRESS_MSG4 = "IMPORT_AW_PROGRESS_MSG4";
  public static final String HIERARCHY_HEADER = "HIERARCHY_HEADER";
  public static final String SET_NULL_MEMBERS_TO_DESCRIPTION = "SET_NULL_MEMBERS_TO_DESCRIPTION";
  public static final String KEY_COLUMN_IS_NULL_FOR_LEVEL = "KEY_COLUMN_IS_NULL_FOR_LEVEL";
  public static final String IMPORT_AW_PROGRESS_MSG1 = "IMPORT_AW_PROGRESS_MSG1";
  public static final String DUPLICATE_MEMBERS_ACROSS_LEVELS_HEADER = "DUPLICATE_MEMBERS_ACROSS_LEVELS_HEADER";
  public static final String CREATE_NEW_LEVELS_FOR_MODEL = "CREATE_NEW_LEVELS_FOR_MODEL";
  public static final String DETAILS_FOR_MEMBERS_AT_LEVEL = "DETAILS_FOR_MEMBERS_AT_LEVEL";
  public static final String TABLE_NAME_IS_NULL_FOR_LEVEL = "TABLE_NAME_IS_NULL_FOR_LEVEL";
  public static final String ABORT_LAUNCH_TITLE = "ABORT_LAUNCH_TITLE";
  /**
   * DELETE_MODEL_MENU_ITEM1 and DELETE_MODEL_MENU_ITEM2 are separate keys. Each needs its own
   * entry in the bundle, since one is never derived from the other here.
   */
  public static final String DELETE_MODEL_MENU_ITEM1 = "DELETE_MODEL_MENU_ITEM1";
  public static final String RUNNING_DISTINCT_DESCRIPTIONS_REPORT = "RUNNING_DISTINCT_DESCRIPTIONS_REPORT";
  public static final String NO_AVAILABLE_DIMENSION_MSG = "NO_AVAILABLE_DIMENSION_MSG";
  public static final String DELETE_MODEL_MENU_ITEM2 = "DELETE_MODEL_MENU_ITEM2";
  public static final String DRILL_QUERY_ERROR_MSG = "DRILL_QUERY_ERROR_MSG";
  public static final String OLAP_DATA_VALIDATION_EXTENSION_IS_ALREADY_RUNNING = "OLAP_DATA_VALIDATION_EXTENSION_IS_ALREADY_RUNNING";
  public static final String PARENT_COLUMN_SNOWFLAKE_HEADER = "PARENT_COLUMN_SNOWFLAKE_HEADER";
  public static final String CREATE_MODEL_LIKE_TITLE = "CREATE_MODEL_LIKE_TITLE";
  public static final String DESCRIPTION_COLUMN_IN_TABLE_IS_MAPPED_TO_MORE_THAN_ONE_LEVEL = "DESCRIPTION_COLUMN_IN_TABLE_IS_MAPPED_TO_MORE_THAN_ONE_LEVEL";
  public static final String TABLE_OWNER_HEADER = "TABLE_OWNER_HEADER";
  public static final String DIMENSION_NOT_VALID_MSG = "DIMENSION_NOT_VALID_MSG";
  public static final String SET_DESCRIPTION_TO_MOST_COMMON_DESCRIPTION = "SET_DESCRIPTION_TO_MOST_COMMON_DESCRIPTION";
  public static final String MODEL_VALIDATION_REPORTS_HAVE_BEEN_SAVED = "MODEL_VALIDATION_REPORTS_HAVE_BEEN_SAVED";
  public static final String TABLE_OWNER_IS_NULL_FOR_LEVEL = "TABLE_OWNER_IS_NULL_FOR_LEVEL";
  public static final String CONSISTENCY_CHECK_RESULTS_TITLE = "CONSISTENCY_CHECK_RESULTS_TITLE";
  public static final String COPYRIGHT_2013_ORACLE = "COPYRIGHT_2013_ORACLE";
  public static final String DO_YOU_WANT_TO_ABORT_THE_VALIDATION_RUN = "DO_YOU_WANT_TO_ABORT_THE_VALIDATION_RUN";
  public static final String DEPTH = "DEPTH";
  public static final String ROWS_WITH_NULL_MEMBERS_HEADER = "ROWS_WITH_NULL_MEMBERS_HEADER";
  public static final String MODEL_HAS_CONSISTENT_MAPPINGS = "MODEL_HAS_CONSISTENT_MAPPINGS";
  public static final String WORKER_THREAD = "WORKER_THREAD";
  public static final String FOLLOWING_FIELDS_NEED_TO_BE_FILLED_IN = "FOLLOWING_FIELDS_NEED_TO_BE_FILLED_IN";
  public static final String USER_CANCEL_LAUNCH_LOG_MESSAGE = "USER_CANCEL_LAUNCH_LOG_MESSAGE";
  public static final String USE_THE_OLAP_FORUM_AT = "USE_THE_OLAP_FORUM_AT";
  public static final String LEVEL_NAME = "LEVEL_NAME";
  public static final String DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT = "DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT";
  public static final String LEVEL_NAME_HEADER = "LEVEL_NAME_HEADER";
  public static final String DETAILS_FOR_MEMBERS_AND_DESCRIPTIONS_AT_LEVEL = "DETAILS_FOR_MEMBERS_AND_DESCRIPTIONS_AT_LEVEL";
  public static final String MEMBERS_WITH_MULTIPLE_PARENTS_REPORT = "MEMBERS_WITH_MULTIPLE_PARENTS_REPORT";
  public static final String SYNCHRONIZE_OPERATION_ABORTED_TITLE = "SYNCHRONIZE_OPERATION_ABORTED_TITLE";
  public static final String HELP_MENU_ITEM_ABOUT = "HELP_MENU_ITEM_ABOUT";
  public static final String DATA_CORRECTION_METHOD_LABEL = "DATA_CORRECTION_METHOD_LABEL";
  public static final String NONE_SELECTED = "NONE_SELECTED";
  public static final String REPORT_ALL_MESSAGES = "REPORT_ALL_MESSAGES";
  public static final String DESCRIPTION_COLUMN_HEADER = "DESCRIPTION_COLUMN_HEADER";
  public static final String LOAD_IMPORTED_AW_PROGRESS_TITLE = "LOAD_IMPORTED_AW_PROGRESS_TITLE";
  public static final String KEY_COLUMN_IN_TABLE_IS_MAPPED_TO_MORE_THAN_ONE_LEVEL = "KEY_COLUMN_IN_TABLE_IS_MAPPED_TO_MORE_THAN_ONE_LEVEL";
  public static final String COMPLETE_THE_FIELDS_BELOW_TO_ADD_A_NEW_LEVEL = "COMPLETE_THE_FIELDS_BELOW_TO_ADD_A_NEW_LEVEL";
  public static final String COUNT_OF_ROWS_WITH_NULL_MEMBERS_SQL_REMARK = "COUNT_OF_ROWS_WITH_NULL_MEMBERS_SQL_REMARK";
  public static final String ROWS_UPDATED_CONFIRMATION_MSG = "ROWS_UPDATED_CONFIRMATION_MSG";
  public static final String CREATE_MODEL_TITLE = "CREATE_MODEL_TITLE";
  public static final String MODEL_IS_ALREADY_IN_USE = "MODEL_IS_ALREADY_IN_USE";
  public static final String UPDATE_PARENT_DESCRIPTION_LABEL = "UPDATE_PARENT_DESCRIPTION_LABEL";
  public static final String DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION = "DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION";
  public static final String ENABLE_DUP_MEMBERS_RPT_MENU_ITEM = "ENABLE_DUP_MEMBERS_RPT_MENU_ITEM";
  public static final String PROVIDE_THE_INFORMATION_BELOW_FOR_IMPORTING = "PROVIDE_THE_INFORMATION_BELOW_FOR_IMPORTING";
  public static final String UPDATE_PARENT_MEMBER_WITH_SELECTED_PARENT = "UPDATE_PARENT_MEMBER_WITH_SELECTED_PARENT";
  public static final String EDIT_LEVEL_CURRENT = "EDIT_LEVEL_CURRENT";
  public static final String SQL_INSERT_ERROR_MSG = "SQL_INSERT_ERROR_MSG";
  public static final String THERE_ARE_PENDING_SQL_UPDATES = "THERE_ARE_PENDING_SQL_UPDATES";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String DIMENSION_COLUMN_LABEL = "DIMENSION_COLUMN_LABEL";
  public static final String READING_ANALYTIC_WORKSPACE_METADATA = "READING_ANALYTIC_WORKSPACE_METADATA";
  public static final String SYNCH_MODEL_WITH_AW_PROGRESS_MSG = "SYNCH_MODEL_WITH_AW_PROGRESS_MSG";
  public static final String EXPORT_CSV_DLG_TITLE = "EXPORT_CSV_DLG_TITLE";
  public static final String SEPARATOR = "SEPARATOR";
  public static final String LAST_TIME_VALIDATED_HEADER = "LAST_TIME_VALIDATED_HEADER";
  public static final String LEVEL_NAME_IS_A_DUPLICATE_FOR_ANOTHER_LEVEL = "LEVEL_NAME_IS_A_DUPLICATE_FOR_ANOTHER_LEVEL";
  public static final String CLOSE_BUTTON = "CLOSE_BUTTON";
  public static final String MEMBERS_WITH_NULL_DESCRIPTIONS_HEADER = "MEMBERS_WITH_NULL_DESCRIPTIONS_HEADER";
  public static final String PASSWORD = "PASSWORD";
  public static final String ARE_YOU_SURE_YOU_WANT_TO_DELETE_LEVEL = "ARE_YOU_SURE_YOU_WANT_TO_DELETE_LEVEL";
  public static final String PREFIX = "PREFIX";
  public static final String SAVE_MODEL_CHANGES_BUTTON = "SAVE_MODEL_CHANGES_BUTTON";
  public static final String HIERARCHY_VIEWER_MENU_ITEM = "HIERARCHY_VIEWER_MENU_ITEM";
  /**
   * MODELS_LABEL2 is a key separate from MODELS_LABEL, declared earlier. Changing the text behind
   * one leaves the other unchanged.
   */
  public static final String MODELS_LABEL2 = "MODELS_LABEL2";
  public static final String UPDATE_PARENT_MEMBER_LABEL = "UPDATE_PARENT_MEMBER_LABEL";
  public static final String DRILL_TO_DETAIL_RUNNING_TITLE = "DRILL_TO_DETAIL_RUNNING_TITLE";
  public static final String NULL_MEMBER_REPORT = "NULL_MEMBER_REPORT";
  public static final String UPDATE_PARENT_DESCRIPTION_WITH_SELECTED_PARENT = "UPDATE_PARENT_DESCRIPTION_WITH_SELECTED_PARENT";
  public static final String NONUNIQUE_MEMBERS_ACROSS_LEVEL = "NONUNIQUE_MEMBERS_ACROSS_LEVEL";
  public static final String NEW_MODEL_CSV_MENU_ITEM = "NEW_MODEL_CSV_MENU_ITEM";
  public static final String REVERT_BUTTON = "REVERT_BUTTON";
  public static final String TO_REQUEST_ENHANCEMENTS_REPORT_A_BUG_OR_ASK_A_QUESTION = "TO_REQUEST_ENHANCEMENTS_REPORT_A_BUG_OR_ASK_A_QUESTION";
  public static final String DATA_VALIDATION_FOR_SCHEMA = "DATA_VALIDATION_FOR_SCHEMA";
  public static final String RUN_VALIDATION_FOR_REPORT_BUTTON = "RUN_VALIDATION_FOR_REPORT_BUTTON";
  public static final String SELECT_A_LEVEL_IN_THE_TABLE_FOR_DELETE = "SELECT_A_LEVEL_IN_THE_TABLE_FOR_DELETE";
  public static final String EDIT_LEVEL = "EDIT_LEVEL";
  public static final String MODEL_HAS_BEEN_SAVED = "MODEL_HAS_BEEN_SAVED";
  public static final String UPDATE_PARENT_MEMBER_WITH_MOST_COMMON_PARENT = "UPDATE_PARENT_MEMBER_WITH_MOST_COMMON_PARENT";
  public static final String NULL_DESCRIPTION_REPORT = "NULL_DESCRIPTION_REPORT";
  public static final String SNOWFLAKE_PARENT_COLUMN_IS_NOT_VALID_IN_TABLE_IN_LEVEL = "SNOWFLAKE_PARENT_COLUMN_IS_NOT_VALID_IN_TABLE_IN_LEVEL";
  public static final String SELECT_A_LEVEL_IN_THE_TABLE_FOR_INSERT = "SELECT_A_LEVEL_IN_THE_TABLE_FOR_INSERT";
  public static final String CONNECTION_STRING = "CONNECTION_STRING";
  public static final String INSERT_LEVEL_AFTER = "INSERT_LEVEL_AFTER";
  public static final String DUPLICATE_LEVEL_NAME_TITLE = "DUPLICATE_LEVEL_NAME_TITLE";
  public static final String INVALID_SOURCE_MAPPING_FOUND = "INVALID_SOURCE_MAPPING_FOUND";
  public static final String OVERWRITE_MODEL_CONFIRM_MSG = "OVERWRITE_MODEL_CONFIRM_MSG";
  public static final String ANALYTIC_WORKSPACE_NAME = "ANALYTIC_WORKSPACE_NAME";
  public static final String ABORT_LAUNCH_MSG = "ABORT_LAUNCH_MSG";
  public static final String DIMENSION_HEADER = "DIMENSION_HEADER";
  public static final String SOURCE_DIMENSION_TABLE_LABEL = "SOURCE_DIMENSION_TABLE_LABEL";
  public static final String DATA_VALIDATION_SUMMARY_INFORMATION = "DATA_VALIDATION_SUMMARY_INFORMATION";
  public static final String KEY_COLUMN_HEADER = "KEY_COLUMN_HEADER";
  public static final String DISABLE_DUP_MEMBERS_RPT_MENU_ITEM = "DISABLE_DUP_MEMBERS_RPT_MENU_ITEM";
  public static final String THERE_IS_NO_FIX_FOR_A_NULL_NUMERIC_MEMBER_KEY = "THERE_IS_NO_FIX_FOR_A_NULL_NUMERIC_MEMBER_KEY";
  public static final String EXPORT_TO_CLIPBOARD_MENU_LABEL = "EXPORT_TO_CLIPBOARD_MENU_LABEL";
  public static final String ABOUT_CLOSE_BUTTON = "ABOUT_CLOSE_BUTTON";
  public static final String CLEAR_LOG_BOTTON = "CLEAR_LOG_BOTTON";
  public static final String DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS = "DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS";
  public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
  public static final String COUNT_OF_MEMBERS_WITH_MULT_DESC_SQL_REMARK = "COUNT_OF_MEMBERS_WITH_MULT_DESC_SQL_REMARK";
  public static final String CREATE_LEVELS_FOR_NEW_DIMENSION_OR_NEW_HIERARCHY = "CREATE_LEVELS_FOR_NEW_DIMENSION_OR_NEW_HIERARCHY";
  public static final String DRILL_QUERY_ERROR_IS = "DRILL_QUERY_ERROR_IS";
  public static final String KEY_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG = "KEY_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG";
  public static final String DIMENSION_VALIDATION_TOP_LITERAL_MAPPINGS_WARNING_MSG = "DIMENSION_VALIDATION_TOP_LITERAL_MAPPINGS_WARNING_MSG";
  public static final String CREATE_MODEL_PROGRESS_MSG = "CREATE_MODEL_PROGRESS_MSG";
  public static final String LEVEL_KEY_COLUMN_NAME = "LEVEL_KEY_COLUMN_NAME";
  public static final String SEVERITY_HEADER = "SEVERITY_HEADER";
  public static final String LAUNCHING_DATA_VALIDATION_PLUG_IN_PERIODS = "LAUNCHING_DATA_VALIDATION_PLUG_IN_PERIODS";
  public static final String RUNNING_MEMBERS_WITH_MULTIPLE_PARENTS_REPORT = "RUNNING_MEMBERS_WITH_MULTIPLE_PARENTS_REPORT";
  public static final String KEY_COLUMN_IS_NOT_VALID_IN_TABLE_OWNER_IN_LEVEL = "KEY_COLUMN_IS_NOT_VALID_IN_TABLE_OWNER_IN_LEVEL";
  public static final String EXPORT_CSV_COMPLETE_MSG = "EXPORT_CSV_COMPLETE_MSG";
  /**
   * Base name handed to the superclass to locate the bundle. It matches this class's fully
   * qualified name, so the bundle resources must sit in the same package path. Renaming or moving
   * the class without changing this string leaves the bundle name pointing at the old path.
   */
  private static final String BUNDLE_NAME  = "oracle.olapdv.OLAPDVArb";
  /**
   * Created eagerly during class initialization, so the first call to any static method below
   * triggers construction, and every later call reuses the same object. BUNDLE_NAME is a
   * compile-time constant, so its value is already set when this constructor runs even though the
   * two fields are initialized in textual order.
   */
  private static final OLAPDVArb INSTANCE  = new OLAPDVArb();

  /**
   * Private so that INSTANCE stays the only instance, and all lookups share its single bundle
   * binding.
   */
  private OLAPDVArb()
  {
    // Passes this class's own class loader rather than relying on any default. The bundle is then
    // resolved from the same loader that loaded this class, which matters when the class runs
    // inside a host with several loaders.
    super(BUNDLE_NAME, OLAPDVArb.class.getClassLoader());
  }

  /**
   * Exposes the bundle held by the shared instance for callers that need the raw ResourceBundle
   * API, for example to list keys, instead of the typed lookups below.
   */
  public static ResourceBundle getBundle()
  {
    // Delegates to the superclass accessor on the single instance. Whatever that accessor returns,
    // including any caching, comes unchanged from the inherited implementation.
    return INSTANCE.getResourceBundle();
  }

  /**
   * Main text lookup: takes one of the key constants above and returns the text the inherited
   * implementation resolves for it. For example, getString(OK_BUTTON) looks up the entry named
   * "OK_BUTTON".
   */
  public static String getString(String key)
  {
    // The result, including what comes back for a key absent from the bundle, is decided by the
    // inherited getStringImpl, and no extra handling is added here.
    return INSTANCE.getStringImpl(key);
  }

  /**
   * Shorter alias for getString, so code calling either name gets the same result for the same
   * key.
   */
  public static String get(String key)
  {
    // Forwards through getString rather than straight to the instance. A change made to getString
    // therefore also applies to every caller of get.
    return getString(key);
  }

  /**
   * Resolves an image for the key through the inherited image lookup on the shared instance. It
   * takes the same kind of string key as the text lookups, and the declared constants above can be
   * passed here as well.
   */
  public static Image getImage(String key)
  {
    // Any loading or caching of the image happens inside the inherited getImageImpl, and this
    // method adds no handling of its own.
    return INSTANCE.getImageImpl(key);
  }

  /**
   * Looks up the text for the key and fills it with the given arguments through the inherited
   * formatting method. Because args is varargs, a call with no arguments passes an empty array,
   * and a call such as format(KEY, name, count) passes a two-element array in that order.
   */
  public static String format(String key, Object... args)
  {
    // The argument array is handed on as received, so how arguments match placeholders, and what
    // happens when there are too few or too many, is set by formatImpl.
    return INSTANCE.formatImpl(key, args);
  }

  /**
   * Icon counterpart of getImage: resolves the key through the inherited icon lookup and returns
   * the Swing Icon it produces.
   */
  public static Icon getIcon(String key)
  {
    return INSTANCE.getIconImpl(key);
  }

  /**
   * Reads an integer-valued bundle entry through the inherited lookup and returns it as a boxed
   * Integer. Unboxing the result into an int is up to the caller, and what comes back for a
   * missing or non-numeric entry is decided by getIntegerImpl.
   */
  public static Integer getInteger(String key)
  {
    return INSTANCE.getIntegerImpl(key);
  }
}
