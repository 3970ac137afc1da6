package com.zennolor.avc.dsc.view.controls;

/**
 * Carries the section from selectSection to a later handler run.
 */
class SectionRunnable implements Runnable {
    final GridFragment owner;
    private final int section;

    SectionRunnable(GridFragment owner, int section) {
        this.owner = owner;
        this.section = section;
    }

    @Override
    public void run() {
        // No null check here, so if onDestroyView() clears the grid between post and run, this throws.
        owner.gridView.setSelection(section);
    }
}
