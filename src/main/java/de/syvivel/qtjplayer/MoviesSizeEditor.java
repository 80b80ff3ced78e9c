/*
 * Bean property editor for an Integer size index. It offers a combo box of the three size names,
 * and the selected index becomes the value. The value is mirrored in a local field so both the
 * combo box and the text form can read it.
 */
package de.syvivel.qtjplayer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

public class MoviesSizeEditor extends PropertyEditorSupport {
	
   private JComboBox editor;
   private Object value;

   public Component getCustomEditor() {
		 editor = new JComboBox(new Object[] { "HALF_SIZE", "NORMAL_SIZE", "DOUBLE_SIZE" }); 
		 // A null value preselects index 0; a non-Integer value would throw ClassCastException.
		 editor.setSelectedIndex(value == null ? 0 : ((Integer) value).intValue());
		 editor.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					 setValue(new Integer(editor.getSelectedIndex()));
				 }
			 });
		 
		 return editor;
   }

   public boolean supportsCustomEditor() {
	 return true;
   }
   
	@Override
	public String getAsText() {
		if (value == null) return "???";
		
		// Indexes 0 and 2 map to their names; any other number, including out-of-range ones, reads
		// as NORMAL_SIZE.
		switch (((Integer) value).intValue()) {
			case 0:
				return "HALF_SIZE";
			case 2:
				return "DOUBLE_SIZE";
			default:
				return "NORMAL_SIZE";
		}
	}

   
   @Override
	public void setValue(Object value) {
	   this.value = value;
	   super.setValue(value);
   }

}
