/*
 * Loads the window's toolbar and button pictures from the classpath in the constructor and exposes
 * each one as a public field. Each load passes a resource URL and an int argument to
 * FontScale.loadScaledImage. Results kept as BufferedImage are stored directly, and the rest are
 * wrapped in a Swing ImageIcon so they can be set on buttons and labels. A field with the Dis
 * suffix is always loaded with the same int argument as its partner without the suffix, and so is
 * a field with the S suffix.
 */
package solvazo;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The constructor assigns every field below, so the null initializers never survive construction.
 * After construction an ImageIcon field always holds a new ImageIcon. A BufferedImage field holds
 * whatever loadScaledImage returned, unless some code has since reassigned it, which the public
 * non-final fields allow.
 */
public final class IconResources {                      
    /**
     * cancelProgressIcon is loaded with argument 15 and busyIcon with 20. busyIcon is the only
     * entry read from a .gif rather than a .png, and it goes through the same loadScaledImage call
     * as the rest.
     */
    public ImageIcon cancelProgressIcon = null;
    public ImageIcon busyIcon = null;
    public ImageIcon savePreviewVideoSIcon = null;
    public ImageIcon saveVisPreviewVideoSIcon = null;
    /**
     * savePreviewVideoIcon and its two S variants are three separate files, all loaded with
     * argument 20, rather than one picture reused.
     */
    public ImageIcon savePreviewVideoIcon = null;
    
    /**
     * Each render icon has a Dis partner read from a file with a _dis suffix, and both use
     * argument 20.
     */
    public ImageIcon renderVideoIcon = null;
    public ImageIcon renderVideoDisIcon = null;
    public ImageIcon renderCompositeIcon = null;
    public ImageIcon renderCompositeDisIcon = null;

    /**
     * The column and sort groups each have two enabled variants and one shared Dis icon, so the
     * enabled icons differ but the disabled look is the same for either.
     */
    public ImageIcon columnsAllIcon = null;
    public ImageIcon columnsHideIcon = null;
    public ImageIcon columnsDisIcon = null;

    public ImageIcon sortTimeIcon = null;
    public ImageIcon sortAlphaIcon = null;
    public ImageIcon sortDisIcon = null;

    public ImageIcon importIcon = null;
    public ImageIcon importDisIcon = null;
    public ImageIcon initializeIcon = null;
    public ImageIcon initializeDisIcon = null;
    
    /**
     * The individual transition and snapshot icons pair a plain file with an _s or _dis file.
     * Every icon in these pairs uses argument 20.
     */
    public ImageIcon individualTransitionDisIcon = null;
    public ImageIcon individualTransitionIcon = null;
    public ImageIcon snapshotSaveSIcon = null;
    public ImageIcon snapshotSaveIcon = null;
    public ImageIcon snapshotLoadSIcon = null;
    public ImageIcon snapshotLoadIcon = null;
    
    /**
     * playSelIcon is a separate file from playIcon, loaded with the same argument 20.
     */
    public ImageIcon playIcon = null;
    public ImageIcon playSelIcon = null;
    public ImageIcon playDisIcon = null;
    public ImageIcon stopIcon = null;
    public ImageIcon stopSIcon = null;
   
    /**
     * garnodexDeleteIcon and garnodexDeleteDisIcon are ImageIcons loaded with 20. garnodexImage
     * and garnodexDisImage further down are BufferedImages loaded with 24 from different files.
     */
    public ImageIcon garnodexDeleteIcon = null;
    public ImageIcon garnodexDeleteDisIcon = null;
    
    public ImageIcon previewsDisIcon = null;
    public ImageIcon previewsVisualIcon = null;
    public ImageIcon previewsCameraIcon = null;

    /**
     * bLrtLogo uses argument 30, and bLRight uses -1, the only negative argument in the
     * constructor. How -1 is handled is up to loadScaledImage.
     */
    public BufferedImage bLrtLogo = null;
    public BufferedImage bLRight = null;
    
    /**
     * Most of this group is loaded with argument 24. finishHereOnImage, finishHereOffImage and
     * videoImage use 20 instead. These fields are plain images, not Icons, so any caller that
     * needs an Icon must wrap them.
     */
    public BufferedImage dragDropDisImage = null;
    public BufferedImage importVideoDisImage = null;                  
    public BufferedImage reloadDisImage = null;                  
    public BufferedImage filterDisImage = null;                  
    public BufferedImage saveDisImage = null;                  
    public BufferedImage kfWizardDisImage = null;                  
    public BufferedImage hgWizardDisImage = null;                  
    public BufferedImage autoTransitionDisImage = null;                 
    public BufferedImage dragDropImage = null;
    /**
     * previewsDisImage, previewsVisualImage and previewsCameraImage read the same three files as
     * previewsDisIcon, previewsVisualIcon and previewsCameraIcon. The images pass 24 and the icons
     * pass 20, so each file is loaded twice with different arguments.
     */
    public BufferedImage previewsDisImage = null;
    public BufferedImage previewsVisualImage = null;
    public BufferedImage previewsCameraImage = null;
    public BufferedImage importVideoImage = null;
    public BufferedImage reloadImage = null;
    public BufferedImage filterImage = null;
    public BufferedImage saveImage = null;
    public BufferedImage kfWizardImage = null;
    public BufferedImage hgWizardImage = null;
    public BufferedImage autoTransitionImage = null;
    /**
     * The two finish-here images have on and off variants instead of an enabled and Dis pair.
     */
    public BufferedImage finishHereOnImage = null;
    public BufferedImage finishHereOffImage = null;
    public BufferedImage videoImage = null;

    public BufferedImage garnodexDisImage = null;                  
    public BufferedImage garnodexImage = null;                  

    /**
     * The overlay and curves icons all read files whose names start with hi_overlay_. Each has an
     * S variant, and all pass 20.
     */
    public ImageIcon popoutIcon = null;
    public ImageIcon overlayCropSIcon = null;
    public ImageIcon overlayImageSIcon = null;
    public ImageIcon overlayZoomSIcon  = null;
    public ImageIcon overlayCropIcon = null;
    public ImageIcon overlayImageIcon = null;
    public ImageIcon overlayZoomIcon  = null;
    public ImageIcon curvesAllIcon  = null;
    public ImageIcon curvesAllSIcon  = null;
    public ImageIcon curvesIcon  = null;
    public ImageIcon curvesSIcon  = null;
    /**
     * buttonPlusIcon and buttonMinusIcon use argument 10, the smallest in the constructor.
     */
    public ImageIcon buttonPlusIcon = null;
    public ImageIcon buttonMinusIcon = null;

    /**
     * Each statement reads its own resource and writes its own field, and none reads another
     * field, so the order of the loads does not change any result. If any load throws,
     * construction stops there and no instance is returned. Building a second instance reads every
     * file again.
     */
    public IconResources() {
        bLrtLogo = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/lrt_128_bare.png"), 30);
                
        // Paths are relative to this class's package, so the PNGs must sit under
        // solvazo/resources on the classpath. getResource returns null for a file that is not
        // found, and what loadScaledImage does with null is not shown here.
        buttonPlusIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/button_plus.png"), 10));
        // buttonMinusIcon is wrapped directly with new ImageIcon, like buttonPlusIcon above. The
        // wrapping is done to the returned image, not inside loadScaledImage.
        buttonMinusIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/button_minus.png"), 10));
                
        bLRight = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/rightarrow.png"), -1);
        
        // The toolbar images come in enabled and _dis pairs, and both members of a pair pass 24. A
        // new toolbar entry should add both files so a disabled control has a picture.
        importVideoImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_import_video.png"), 24);
        importVideoDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_import_video_dis.png"), 24);
        reloadImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_reload.png"), 24);
        reloadDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_reload_dis.png"), 24);
        saveImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_save.png"), 24);
        saveDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_save_dis.png"), 24);
        kfWizardImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_kf_wizard.png"), 24);
        kfWizardDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_kf_wizard_dis.png"), 24);
        hgWizardImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_hg_wizard.png"), 24);
        hgWizardDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_hg_wizard_dis.png"), 24);
        garnodexImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_garnodex.png"), 24);
        garnodexDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_garnodex_dis.png"), 24);
        autoTransitionImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_auto_transition.png"), 24);
        autoTransitionDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_auto_transition_dis.png"), 24);

        dragDropImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_dragdrop.png"), 24);
        dragDropDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_dragdrop_dis.png"), 24);

        previewsCameraImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_previews_camera.png"), 24);
        previewsVisualImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_previews_visual.png"), 24);
        previewsDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_previews_dis.png"), 24);
        
        filterImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_filter.png"), 24);
        filterDisImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_filter_dis.png"), 24);
        
        // finishHereOnImage and finishHereOffImage pass 20 rather than the 24 used by the toolbar
        // images just above.
        finishHereOnImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_finished_on.png"), 20);
        finishHereOffImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_finished_off.png"), 20);

        videoImage = FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_video.png"), 20);

        // From here on, each result is wrapped in an ImageIcon at once, so these fields are never
        // null even if loadScaledImage returns null.
        cancelProgressIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/hi_cancel-progress.png"), 15));
        // The spinner file is passed to the same loader with argument 20, so whatever
        // loadScaledImage returns for it is what the ImageIcon shows.
        busyIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass().getResource("resources/spinner.gif"), 20));

        savePreviewVideoSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_save_preview_video_s.png"), 20));

        saveVisPreviewVideoSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_save_vis_preview_video_s.png"), 20));
        savePreviewVideoIcon =  new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_save_preview_video.png"),20));
      
        renderVideoIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_render_video.png"), 20));
        renderVideoDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_render_video_dis.png"), 20));
        renderCompositeIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_render_composite.png"), 20));
        renderCompositeDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_render_composite_dis.png"), 20));
        
        columnsAllIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_columns_all.png"), 20));
        columnsHideIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_columns_hide.png"), 20));
        columnsDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_columns_dis.png"), 20));
        
        sortTimeIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_sort_time.png"), 20));
        sortAlphaIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_sort_alpha.png"), 20));
        sortDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_sort_dis.png"), 20));
        
        // The import and initialize icons each pair with a _dis file, and all four pass 20.
        importIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_import.png"), 20));
        importDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_import_dis.png"), 20));
        initializeIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_initialize.png"), 20));
        initializeDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_initialize_dis.png"), 20));
        
        individualTransitionIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_individual_transition.png"), 20));
        individualTransitionDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_individual_transition_dis.png"), 20));
        
        snapshotSaveSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_snapshot_save_s.png"), 20));
        snapshotSaveIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_snapshot_save.png"), 20));
        
        snapshotLoadSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_snapshot_load_s.png"), 20));
        snapshotLoadIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_snapshot_load.png"), 20));
        
        // Play has three states (plain, _sel and _dis), while stop has plain and _s.
        playIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_play.png"), 20));
        playSelIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_play_sel.png"), 20));
        playDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_play_dis.png"), 20));
        stopSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_stop_s.png"), 20));
        stopIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_stop.png"), 20));
        
        garnodexDeleteIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_garnodex_delete.png"), 20));
        garnodexDeleteDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_garnodex_delete_dis.png"), 20));
         
        // popoutIcon has no Dis or S partner.
        popoutIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_popout.png"), 20));
        
        overlayCropIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_crop.png"), 20));
        overlayCropSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_crop_s.png"), 20));
        overlayImageIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_image.png"), 20));
        overlayImageSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_image_s.png"), 20));
        overlayZoomIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_zoom.png"), 20));
        overlayZoomSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_zoom_s.png"), 20));
        
        // These three re-read the files behind previewsCameraImage, previewsVisualImage and
        // previewsDisImage, this time with 20 and wrapped as icons.
        previewsCameraIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_previews_camera.png"), 20));
        previewsVisualIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_previews_visual.png"), 20));
        previewsDisIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_previews_dis.png"), 20));
        
        
        // The curves icons load hi_overlay_curves files, so their file names carry the overlay
        // prefix that the field names lack.
        curvesAllIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_curves_all.png"), 20));
        curvesAllSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_curves_all_s.png"), 20));
        curvesIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_curves.png"), 20));
        curvesSIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(this.getClass()
                .getResource("resources/hi_overlay_curves_s.png"), 20));

        
    }
}
