/*
 * Node property for one language's translated description of the screen that matches the owner
 * element's name. Its langDesc attribute picks the language. getValue reads from the screen's
 * translationDesc map, and setValue writes into that map and saves through writeSVG(false).
 */
package org.renvimex.myscadaproject.node;

import java.util.HashMap;

import org.renvimex.datamodule.ProjectData;
import org.openide.nodes.PropertySupport;

final class ElementNode$26 extends PropertySupport.ReadWrite<String> {
   ElementNode$26( ElementNode elementNode, String name, Class type, String displayName, String shortDescription, ProjectData data ) {
      super( name, type, displayName, shortDescription );
      this.owner = elementNode;
      this.projectData = data;
   }

   private String readTranslatedDesc() {
      String key = ( String )this.getValue( "langDesc" );
      int index;
      // Reads return an empty string when the screen is not found, when the key has no entry, or
      // when the map is null and the lookup throws.
      if ( ( index = this.projectData.obrazovkyIndex( this.owner.element.getName() ) ) >= 0 ) {
         ProjectData.obrazovka ob = this.projectData.obrazovky.get( index );

         String translation;
         try {
            if ( ( translation = ob.translationDesc.get( key ) ) != null ) {
               return translation;
            }

            return "";
         } catch ( Exception ex ) {
            return "";
         }
      } else {
         return "";
      }
   }

   public final String getValue() {
      return this.readTranslatedDesc();
   }

   public final void setValue( String s ) {
      String key = ( String )this.getValue( "langDesc" );
      int index;
      if ( ( index = this.projectData.obrazovkyIndex( this.owner.element.getName() ) ) >= 0 ) {
         ProjectData.obrazovka ob = this.projectData.obrazovky.get( index );
         // A missing map is created before the put; if no screen name matches, the value is
         // dropped unsaved.
         if ( ob.translationDesc == null ) {
            ob.translationDesc = new HashMap();
         }

         ob.translationDesc.put( key, s );
         this.projectData.writeSVG( false );
      }

   }

   private ProjectData projectData;
   private ElementNode owner;
}
