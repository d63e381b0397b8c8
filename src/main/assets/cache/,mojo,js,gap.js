/* Mojo page bridge helpers, bundled so the first page can start without the network. */
var Mojo = window.Mojo || {};
Mojo.gap = Mojo.gap || {};
window.Mojo = Mojo;
