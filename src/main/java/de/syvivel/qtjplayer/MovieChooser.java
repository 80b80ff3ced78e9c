/*
 * Extends a file chooser with an accessory that previews the selected movie through QuickTime for
 * Java, plus a checkbox that toggles the preview. The chooser listens to its own selected-files
 * changes and hands the newly chosen file to the nested MoviePreview panel. That panel disposes
 * the previous movie and controller before loading the next one. The preview flag is static, so
 * the one-argument constructor reuses the setting left by the last chooser.
 */
package de.syvivel.qtjplayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import quicktime.QTException;
import quicktime.app.view.QTFactory;
import quicktime.io.QTFile;
import quicktime.qd.QDRect;
import quicktime.std.StdQTConstants;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

public class MovieChooser extends JFileChooser implements
        PropertyChangeListener, StdQTConstants {
    /**
     * Shared by all instances: the last constructor call or checkbox toggle decides the default
     * for later choosers.
     */
    static private boolean showPreview = true;

    /**
     * The selection seen at the last preview, used to find which file was newly added; it is null
     * until the first preview.
     */
    private File[] selectedFiles;
    private MoviePreview moviePreview;
    private JCheckBox previewCheck;

    public MovieChooser(String currentDirectoryPath) {
        this(currentDirectoryPath, showPreview);
    }

    public MovieChooser(String currentDirectoryPath, boolean moviePreviewEnabled) {
        super(currentDirectoryPath);

        showPreview = moviePreviewEnabled;

        moviePreview = new MoviePreview(this);

        previewCheck = new JCheckBox("Show preview", showPreview);
        previewCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPreview(previewCheck.isSelected());
            }
        });

        // The property listener is added after this call, so the initial preview comes from
        // showPreview itself.
        showPreview(showPreview);
        addPropertyChangeListener(this);
    }

    /**
     * Rebuilds the accessory on every toggle. The movie panel is added only when the preview is
     * enabled, while the checkbox always sits at the bottom so the preview can be turned back on.
     */
    private void showPreview(boolean preview) {
        JPanel previewPanel = new JPanel(new BorderLayout());
        if (preview) {
            previewPanel.add(moviePreview, BorderLayout.CENTER);
            // Refreshes the preview at once, so enabling it shows the current selection without
            // waiting for a new selection event.
            previewMovie();
        }
        showPreview = preview;
        previewPanel.add(previewCheck, BorderLayout.SOUTH);
        setAccessory(previewPanel);
        revalidate();
        repaint(0);

    }

    /**
     * With a previous selection, previews the last file in the current selection that was not in
     * the previous one; going from {a} to {a, b, c} previews c. If nothing new was added, as after
     * a deselection, the preview stays unchanged. Without a previous selection, it previews the
     * single selected file.
     */
    private void previewMovie() {
        if (selectedFiles != null) {
            // Preview a file that was newly added to the selection
            File preview = null;
            for (int i = 0; i < getSelectedFiles().length; i++) {
                if (!fileArrayContains(selectedFiles, getSelectedFiles()[i])) {
                    preview = getSelectedFiles()[i];
                }
            }
            if (preview != null) {
                moviePreview.previewFile(preview);
            }
        } else {
            moviePreview.previewFile(getSelectedFile());
        }
        // Records the selection so that the next change can be compared against it.
        selectedFiles = getSelectedFiles();
    }

    /**
     * While the preview is off, selectedFiles is not updated. Turning the preview on then compares
     * against the selection from before it was turned off.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (JFileChooser.SELECTED_FILES_CHANGED_PROPERTY.equals(evt.getPropertyName())
                && showPreview) {
            previewMovie();
        }
    }

    /**
     * Linear search using File.equals; f must not be null.
     */
    private boolean fileArrayContains(File[] arr, File f) {
        for (int i = 0; i < arr.length; i++) {
            if (f.equals(arr[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fixed-size panel that hosts one QuickTime movie component at a time.
     */
    static class MoviePreview extends JPanel {
        /**
         * Returned as both the preferred and the minimum size, so the panel reserves 104 by 96
         * pixels whatever it contains.
         */
        final Dimension minimumSize;
        final MovieChooser chooser;
        /** Disposed when the next file is previewed. */
        private Movie movie;
        private MovieController controller;

        MoviePreview(MovieChooser chooser) {
            this.chooser = chooser;

            minimumSize = new Dimension(104, 96);

            setLayout(new GridBagLayout());
            setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        }

        void previewFile(File f) {
            // A null or missing file leaves the current preview in place.
            if (f == null || !f.exists()) {
                return;
            }

            removeAll();

            QTFile file = new QTFile(f);

            try {
                // Frees the native QuickTime objects of the previous preview before loading the
                // next one. movie and controller are assigned together below, so a non-null
                // controller implies a movie to dispose.
                if (controller != null) {
                    controller.disposeQTObject();
                    movie.disposeQTObject();
                    controller = null;
                }
                Movie m = Util.readMovie(file);

                MovieController mController = new MovieController(m, 16);
                movie = m;
                controller = mController;
                Component mc = QTFactory.makeQTComponent(mController).asComponent();

                // Scales the natural size into a 96-pixel box and adds 16 pixels of height for the
                // controller bar. A 320x240 movie gives 96 by 96*240/320+16 = 88, and a 240x320
                // movie gives 96*240/320 = 72 by 112. A zero width gets only the 96 by 16 bar.
                QDRect mr = m.getNaturalBoundsRect();
                Dimension bounds = null;
                if (mr.getWidth() > 0) {
                    if (mr.getWidth() >= mr.getHeight()) {
                        bounds = new Dimension(96, 96 * mr.getHeight() / mr.getWidth() + 16);
                    } else {
                        bounds = new Dimension(96 * mr.getWidth() / mr.getHeight(), 112);
                    }
                } else {
                    bounds = new Dimension(96, 16);
                }

                // Three grid rows: an expanding empty label, the fixed-size movie panel, then
                // another expanding label, which centers the movie vertically.
                GridBagConstraints gc = new GridBagConstraints();

                gc.gridy = 0;
                gc.weighty = 1;
                add(new JLabel(), gc);

                gc.gridy++;
                gc.weighty = 0;

                JPanel p = new JPanel(new BorderLayout());
                p.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
                p.setPreferredSize(bounds);
                p.setMinimumSize(bounds);
                p.setMaximumSize(bounds);
                p.add(mc);
                add(p, gc);

                gc.gridy++;
                gc.weighty = 1;
                add(new JLabel(), gc);

                // Logs every property change of the movie component to standard output.
                mc.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent e) {
                        System.out.println(e.getPropertyName() + ": " + e.getNewValue());
                    }
                });
            } catch (QTException e) {
                // If the movie cannot be read, the same three-row layout shows a 96 by 96 Invalid
                // media box instead; the old preview was already removed.
                GridBagConstraints gc = new GridBagConstraints();

                gc.gridy = 0;
                gc.weighty = 1;
                add(new JLabel(), gc);

                gc.gridy++;
                gc.weighty = 0;

                JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
                p.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
                JLabel info = new JLabel("<html>Invalid media");
                info.setHorizontalAlignment(SwingConstants.CENTER);
                info.setPreferredSize(new Dimension(96, 96));
                p.add(info);
                add(p, gc);

                gc.gridy++;
                gc.weighty = 1;
                add(new JLabel(), gc);
            }

            // Needed because components were added after the panel was shown.
            revalidate();
            repaint(0);
        }

        public Dimension getPreferredSize() {
            return minimumSize;
        }

        public Dimension getMinimumSize() {
            return minimumSize;
        }
    }
}
