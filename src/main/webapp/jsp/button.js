// ButtonPresentation's onClick: opens the button's url in the button's frame.
function buttonUrl(url) {
   window.location.href = url;
}
