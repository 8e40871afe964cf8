package com.brabeza.viewer;

class OpacityUpdater implements Runnable {
    final PopupCloser owner;

    OpacityUpdater(PopupCloser closer) {
        this.owner = closer;
    }

    @Override
    public void run() {
        try {
            this.owner.window.setOpacity(this.owner.opacity);
            this.owner.window.repaint();
        } catch (Exception ex) {

        }
    }
}
