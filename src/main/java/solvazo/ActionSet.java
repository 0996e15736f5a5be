/*
 * Builds the main window's command actions once and exposes them as fields for other code to read.
 * Each action gets a label from Messages.getString, optionally an image from the IconResources
 * argument, and a command string. The command string is passed separately and often differs from
 * the label key. Fifteen actions have followsGlobalEnable cleared. Six of those are also disabled
 * right after they are built: import, video import, automatic keyframes, the two Garnodex actions
 * and select-by-criteria.
 */
package solvazo;

/**
 * Container for all actions used in the main window.
 */
public final class ActionSet {
  /**
   * The fields are public and not final, so any holder of this object can read or replace an
   * action. The constructor assigns each field exactly once, so none is null after construction.
   */
  public CommandAction saveAction;
  public CommandAction saveForceAction;
  public CommandAction importAction;
  public CommandAction reloadAction;
  public CommandAction initializeAction;
  public CommandAction autoKfAction;
  public CommandAction evenKeyframesAction;
  public CommandAction removeFourstarAction;
  public CommandAction removeAllKfAction;
  public CommandAction autoTransitionAction;
  public CommandAction garnodexAction;
  public CommandAction garnodexVisualAction;
  public CommandAction reloadAllAction;
  /**
   * The keyframe-creation fields cover 0, 1, 2, 3 and 5; there is no field for 4.
   */
  public CommandAction createKf0Action;
  public CommandAction createKf1Action;
  public CommandAction createKf2Action;
  public CommandAction createKf3Action;
  public CommandAction createKf5Action;
  public CommandAction settingsAction;
  public CommandAction moveImagesAction;
  public CommandAction removeImagesAction;
  public CommandAction arithmeticCalcAction;
  public CommandAction linearAction;
  public CommandAction easedAction;
  public CommandAction easedTransitionAction;
  public CommandAction copyAction;
  public CommandAction pasteAction;
  public CommandAction pasteXMPAction;
  public CommandAction clearMetadataAction;
  public CommandAction twistedLensAction;
  public CommandAction migrateExifDateAction;
  public CommandAction deleteImagesAction;
  public CommandAction imagePropertiesAction;
  public CommandAction resetColumnValuesAction;
  public CommandAction resetExceptKfAction;
  public CommandAction selectNthAction;
  public CommandAction newFolderWithImagesAction;
  public CommandAction fillDownAction;
  public CommandAction aboutAction;
  public CommandAction selectAllColumnsAction;
  public CommandAction selectOnlyThisColumnAction;
  public CommandAction createCompositeAction;
  public CommandAction selectAllAction;
  public CommandAction invertSelectionAction;
  public CommandAction selectByCriteriaAction;
  public CommandAction holyGrailAction;
  public CommandAction registerAction;
  public CommandAction showLogAction;
  public CommandAction recalcGarnodexAction;
  public CommandAction refineAction;
  public CommandAction removeGarnodexAction;
  public CommandAction dateShiftAction;
  public CommandAction reloadExifDataAction;
  public CommandAction selectKeyframesAction; 
  public CommandAction visualPreviewsAction;  
  public CommandAction autoTransitionColAction;
  public CommandAction sequenceWbTypeAction;
  public CommandAction createSnapshotAction;  
  public CommandAction loadSnapshotAction;    
  public CommandAction sequenceMarkFinishedAction; 
  public CommandAction showTransitionsAction;
  public CommandAction renderAction;
  public CommandAction renderPreviewVideoAction;
  public CommandAction showVideosAction;       
  public CommandAction renderJustAction;
  public CommandAction importVideoAction;
  public CommandAction revealFileAction;
  public CommandAction renameWithDateAction;
  /**
   * The only private action field, so only code inside this class can reach it.
   */
  private CommandAction refreshDirChooserAction;

  /**
   * Labels are fetched from Messages once, while this constructor runs. Actions built without an
   * image use the two-argument form (label, command); the rest use the form with an image in the
   * middle.
   */
  public ActionSet(IconResources r) {
    // The label key and the command string match here, but they are independent arguments, and
    // later actions show they often differ.
    initializeAction    = new CommandAction(Messages.getString("INITIALIZE"), "INITIALIZE");
    // Save and forced save share the same save image and are told apart by their labels and
    // command strings.
    saveAction          = new CommandAction(Messages.getString("SAVE"), r.saveImage, "SAVE");
    saveForceAction  = new CommandAction(Messages.getString("SAVE.FORCE"), r.saveImage, "SAVE.FORCE");
    importAction        = new CommandAction(Messages.getString("BUTTON.IMPORT"), "IMPORT");
    // The flag is cleared first and the action is then disabled. Import therefore starts greyed
    // out and is not part of the shared enable state. Video import, automatic keyframes, both
    // Garnodex actions and select-by-criteria follow the same two steps.
    importAction.followsGlobalEnable = false; importAction.setEnabled(false);
    importVideoAction   = new CommandAction(Messages.getString("BUTTON.IMPORT.VIDEO"), r.importVideoImage, "IMPORT.VIDEO");
    importVideoAction.followsGlobalEnable = false; importVideoAction.setEnabled(false);
    // Reload and reload-all take the same reload image.
    reloadAction        = new CommandAction(Messages.getString("RELOAD"), r.reloadImage, "RELOAD");
    autoKfAction        = new CommandAction(Messages.getString("AUTOKF"), r.kfWizardImage, "AUTOKF");
    autoKfAction.followsGlobalEnable = false; autoKfAction.setEnabled(false);
    evenKeyframesAction = new CommandAction(Messages.getString("CREATE.EVEN.SPACED.KEYFRAMES"), "EVENKF");
    removeAllKfAction   = new CommandAction(Messages.getString("REMOVE.ALL.MENU"), "REMOVE.ALL.KF");
    removeFourstarAction = new CommandAction(Messages.getString("REMOVE.FOURSTAR.MENU"), "REMOVE.FOURSTAR.KF");
    autoTransitionAction = new CommandAction(Messages.getString("AUTO"), r.autoTransitionImage, "AUTOTRANS");
    garnodexAction     = new CommandAction(Messages.getString("GARNODEX"), r.garnodexImage, "GARNODEX");
    // Garnodex and visual garnodex both start disabled and are managed outside the global enable
    // state.
    garnodexAction.followsGlobalEnable = false; garnodexAction.setEnabled(false);
    // The command string carries a .TT suffix that the label key GARNODEX.VISUAL lacks, and the
    // icon is the same one the plain Garnodex action uses.
    garnodexVisualAction     = new CommandAction(Messages.getString("GARNODEX.VISUAL"), r.garnodexImage, "GARNODEX.VISUAL.TT");
    garnodexVisualAction.followsGlobalEnable = false; garnodexVisualAction.setEnabled(false);
    reloadAllAction     = new CommandAction(Messages.getString("RELOAD.ALL"), r.reloadImage, "RELOAD.ALL");
    createKf0Action     = new CommandAction(Messages.getString("CREATE.KF.0"), "KF0");
    createKf1Action     = new CommandAction(Messages.getString("CREATE.KF.1"), "KF1");
    createKf2Action     = new CommandAction(Messages.getString("CREATE.KF.2"), "KF2");
    createKf3Action     = new CommandAction(Messages.getString("CREATE.KF.3"), "KF3");
    createKf5Action     = new CommandAction(Messages.getString("CREATE.KF.5"), "KF5");
    // The ellipsis is added to the translated text, not stored in the message key, so every
    // translation shows it the same way. Settings opts out of the global flag but is not disabled,
    // so it keeps whatever enabled state CommandAction starts with.
    settingsAction      = new CommandAction(Messages.getString("SETTINGS") + "...", "SETTINGS");
    settingsAction.followsGlobalEnable = false;
    // This action and easedTransitionAction both use the EASED label, so they look the same in a
    // menu. Only their command strings, CURVED and EASED, tell them apart.
    easedAction         = new CommandAction(Messages.getString("EASED"), "CURVED");
    copyAction          = new CommandAction(Messages.getString("COPY"), "COPY");
    pasteAction         = new CommandAction(Messages.getString("PASTE.SELECTED.COLUMN.TABLE.VALUES"), "PASTE");
    pasteXMPAction = new CommandAction(Messages.getString("PASTE.WHOLE.XMP"), "PASTEXMP");
    clearMetadataAction = new CommandAction(Messages.getString("MENU.CLEAR.METADATA"), "CLEARMD");
    twistedLensAction   = new CommandAction(Messages.getString("MENU.TWISTED.LENS") + "...", "TWISTEDLENS");
    migrateExifDateAction   = new CommandAction(Messages.getString("MENU.MIGRATE.EXIF.DATE.FROM.FILES") + "...", "EXIF.DATE.FROM.FILES");
    deleteImagesAction    = new CommandAction(Messages.getString("MENU.DELETE.IMAGES") + "...", "DELETE");
    revealFileAction      = new CommandAction(Messages.getString("REVEAL.FILE.IN"), "REVEAL");
    newFolderWithImagesAction = new CommandAction(Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"), "NEW.FOLDER.WITH.IMAGES");
    moveImagesAction    = new CommandAction(Messages.getString("MENU.MOVE.IMAGES"), "MOVE.IMAGES");
    removeImagesAction  = new CommandAction(Messages.getString("REMOVE.IMAGES") + "...", "REMOVE.IMAGES");
    renameWithDateAction = new CommandAction(Messages.getString("MENU.RENAME.WITH.DATE") + "...", "RENAME.DATE");
    // The command string XMPINFO shares nothing with the label key IMAGE.PROPERTIES.
    imagePropertiesAction = new CommandAction(Messages.getString("IMAGE.PROPERTIES"), "XMPINFO");
    selectAllColumnsAction = new CommandAction(Messages.getString("SELECT.ALL.COLUMNS"), "SELECTALLCOLUMNS");
    selectOnlyThisColumnAction = new CommandAction(Messages.getString("SELECT.ONLY.THIS.COLUMN"), "SELECTONLYTHIS");
    resetColumnValuesAction = new CommandAction(Messages.getString("RESET.CURRENT.COLUMN.VALUES"), "RESET");
    resetExceptKfAction = new CommandAction(Messages.getString("MENU.RESET.CURRENT.COLUMN.VALUES.EXCEPT.KEYFRAMES"), "RESETEXCEPTKF");
    fillDownAction      = new CommandAction(Messages.getString("FILL.DOWN"), "FILLDOWN");
    arithmeticCalcAction = new CommandAction(Messages.getString("ARITHMETIC.CALCULATION"), "ARITHMETICCALC");
    aboutAction         = new CommandAction(Messages.getString("ABOUT") + "...", "ABOUT");
    // About, register, show-log, render, composite, holy grail and just-render all clear the flag
    // without being disabled.
    aboutAction.followsGlobalEnable = false;
    linearAction        = new CommandAction(Messages.getString("LINEAR"), "LINEAR");
    // The fixed eased transition; easedAction above runs the curve of the transition panel.
    easedTransitionAction = new CommandAction(Messages.getString("EASED"), "EASED");
    createSnapshotAction= new CommandAction(Messages.getString("MENU.SNAPSHOTS.CREATE"), "CREATESNAPSHOT");
    loadSnapshotAction  = new CommandAction(Messages.getString("MENU.SNAPSHOTS.LOAD"), "LOADSNAPSHOT");
    selectAllAction     = new CommandAction(Messages.getString("MENU.ALL"), "SELECTALL");
    // This action is built with the filter image and is disabled right after the flag is cleared,
    // like the import and Garnodex actions.
    selectByCriteriaAction = new CommandAction(Messages.getString("MENU.SELECT.RANGE"), r.filterImage, "SELECTBYCRITERIA");
    selectByCriteriaAction.followsGlobalEnable = false; selectByCriteriaAction.setEnabled(false);
    invertSelectionAction = new CommandAction(Messages.getString("MENU.SELECT.INVERT"), "INVERTSELECTION");
    registerAction      = new CommandAction(Messages.getString("MENU.REGISTER"), "REGISTER");
    registerAction.followsGlobalEnable = false;
    showLogAction       = new CommandAction(Messages.getString("SHOW.LOG"), "SHOWLOG");
    showLogAction.followsGlobalEnable = false;
    selectNthAction     = new CommandAction(Messages.getString("MENU.EVERYNTH"), "SELECTNTH");
    // The command string is RECALCDEFLICKER while the label key is RECALCULATE.GARNODEX, so
    // matching this action by key text would miss it.
    recalcGarnodexAction = new CommandAction(Messages.getString("RECALCULATE.GARNODEX"), "RECALCDEFLICKER");
    refineAction        = new CommandAction(Messages.getString("GARNODEX.REFINE"), "GARNODEX.REFINE");
    refreshDirChooserAction = new CommandAction(Messages.getString("REFRESH.BUTTON"), "REFRESH.DIRCHOOSER");
    refreshDirChooserAction.followsGlobalEnable = false;
    renderAction        = new CommandAction(Messages.getString("RENDER") + "...", "RENDER");
    renderAction.followsGlobalEnable = false;
    createCompositeAction        = new CommandAction(Messages.getString("COMPOSITE.CREATE") + "...", "COMPOSITE");
    createCompositeAction.followsGlobalEnable = false;
    // The action is built and its flag cleared in two statements on one line.
    holyGrailAction     = new CommandAction(Messages.getString("BUTTON.PREPARE.HOLY.GRAIL"), r.hgWizardImage, "HOLYGRAIL"); holyGrailAction.followsGlobalEnable=false;
    CommandAction matchHolyGrailAction = new CommandAction(Messages.getString("BUTTON.MATCH.HOLY.GRAIL"), "HOLYGRAIL.MATCH");
    CommandAction createKeyframesEquidistantAction = new CommandAction(Messages.getString("BUTTON.CREATE.KEYFRAMES.EQUIDISTANT"), "CREATE.KEYFRAMES.EQUIDISTANT");
    CommandAction autoTransitionSpecialKFAction = new CommandAction(Messages.getString("BUTTON.AUTO.TRANSITION.SPECIAL.KF"), r.autoTransitionImage, "AUTO.TRANSITION.SPECIAL.KF");
    // The command string INDIVIDUAL.TRANSITIONS differs from the label key SHOW.TRANSITIONS.
    showTransitionsAction = new CommandAction(Messages.getString("SHOW.TRANSITIONS"), "INDIVIDUAL.TRANSITIONS");
    removeGarnodexAction = new CommandAction(Messages.getString("REMOVE.GARNODEX"), "REMOVE.GARNODEX");
    dateShiftAction       = new CommandAction(Messages.getString("MENU.DATE.SHIFT") + "...", "DATE.SHIFT");
    reloadExifDataAction  = new CommandAction(Messages.getString("MENU.RELOAD.EXIFDATA"), "RELOAD.EXIFDATA");
    selectKeyframesAction = new CommandAction(Messages.getString("MENU.SELECT.KEYFRAMES"), "SELECT.KEYFRAMES");
    visualPreviewsAction  = new CommandAction(Messages.getString("VISUAL.PREVIEWS"), r.previewsVisualImage, "VISUAL.PREVIEWS");
    autoTransitionColAction    = new CommandAction(Messages.getString("AUTO.MENU"), "AUTO.TRANSITION.COL");
    sequenceWbTypeAction  = new CommandAction(Messages.getString("SEQUENCE.WB.TYPE") + "...", "SEQUENCE.WB.TYPE");
    // An empty label with only an image gives an icon-only action. The image passed is the
    // finish-here "off" variant.
    sequenceMarkFinishedAction  = new CommandAction("", r.finishHereOffImage, "SEQUENCE.MARK.AS.FINISHED");
    // The show-videos action is also icon-only, built with an empty label and the video image.
    showVideosAction      = new CommandAction("", r.videoImage, "SHOW.VIDEOS");
    renderPreviewVideoAction= new CommandAction(Messages.getString("RENDER.PREVIEW.VIDEO") + "...", "RENDER.PREVIEW.VIDEO");
    // The image comes from calling getImage() on an icon object, unlike the other actions, which
    // read an image field of the resources directly.
    renderJustAction      = new CommandAction(Messages.getString("JUST.RENDER"), r.renderVideoIcon.getImage(), "JUST.RENDER");
    renderJustAction.followsGlobalEnable=false;
  }
}
