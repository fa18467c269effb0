/*
 * Supplies the document format: getHandler returns a FileHandler that makes a new DocumentFormats
 * on each create call and claims eight lowercase extensions without dots, from doc to txt. The
 * format name is "Document".
 */
package com.ralreno.core.filetype;

/** The Document files that MediaFile opens: doc,docx,xls,xlsx,ppt,pptx,pdf,txt. */
public class DocumentFormats extends MediaFile {

    public static FileHandler getHandler() {
        return new FileHandler() {
            @Override
            public MediaFile create() {
                return new DocumentFormats();
            }

            @Override
            public String[] getExtensions() {
                return new String[]{"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"};
            }
        };
    }

    @Override
    public String getFormatName() {
        return "Document";
    }
}
