package com.ibm.health.ega.ui.common.pdf

import android.graphics.pdf.PdfDocument

class A4PdfDocument : PdfDocument() {

    lateinit var page: PdfDocument.Page
    private var nextPageNumber = 1

    /**
     * Page numbers start at 1 and grow with each call; the returned page must be finished before
     * requesting the next one.
     */
    fun nextPage(): PdfDocument.Page {
        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, nextPageNumber++).create()
        page = startPage(pageInfo)
        return page
    }

    companion object {
        // A4 Paper size Portrait: 595x842 points, PDF units are 1/72 of an inch
        const val PAGE_WIDTH = 595
        const val PAGE_HEIGHT = 842
    }
}
